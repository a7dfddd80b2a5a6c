/*
 * Main screen that hosts four fragment tabs in a FragmentTabHost whose indicators are hidden, so
 * the radio group is the only way to switch tabs. onCreate builds the tabs, binds views, registers
 * the push client id and a receiver that can steer to the patient tab, and checks for an app
 * update when the last check was on another day. Each onResume reloads the cached menu config, may
 * pull fresh config through ConfigInfoManager, requests group status and asks the server whether
 * an update is forced. Pulled config arrives in onConfigMenOk, which stores it for the add-patient
 * button and refreshes each non-photo module's column config.
 */
package com.lordator.crb_new.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.BGSharedPreference;
import com.lordator.crb_new.common.ConfigInfoManager;
import com.lordator.crb_new.common.Constant;
import com.lordator.crb_new.common.DialogUtil;
import com.lordator.crb_new.common.TimeUtil;
import com.lordator.crb_new.common.Update;
import com.lordator.crb_new.entity.ConfigEntity;
import com.lordator.crb_new.entity.ConfigMenuXC;
import com.lordator.crb_new.entity.ConfigRoot;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.entity.GroupConfig;
import com.lordator.crb_new.entity.RAConfig;
import com.lordator.crb_new.entity.StatusItem;
import com.lordator.crb_new.mvp.mode.ColumnConfigMode;
import com.lordator.crb_new.mvp.mode.GroupMode;
import com.lordator.crb_new.mvp.mode.Impl.GroupModeImpl;
import com.lordator.crb_new.mvp.presenter.Impl.SetClientPresenterImpl;
import com.lordator.crb_new.mvp.view.SetClientView;
import com.lordator.crb_new.ui.fragment.BasicDataragment;
import com.lordator.crb_new.ui.fragment.HomeFragment;
import com.lordator.crb_new.ui.fragment.PatientXcFragment;
import com.lordator.crb_new.ui.fragment.UserFragment;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;
import com.igexin.sdk.PushManager;

import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements ConfigInfoManager.MonitorConfig, ColumnConfigMode.ColumnConfigModeLinsenter, SetClientView, GroupMode.GroupModeLinsenter {

    private static final String TAG = "HomeActivity";
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_patient)
    RadioButton rbPatient;
    @BindView(R.id.rb_analyzedata)
    RadioButton rbAnalyzedata;
    @BindView(R.id.rb_seeting)
    RadioButton rbSeeting;
    @BindView(R.id.home_group)
    RadioGroup homeGroup;
    @BindView(R.id.iv_add_patient)
    ImageView ivAddPatient;

    private FragmentTabHost mTabHost;
    /**
     * Parallel to mTextviewArray by index: tab i shows fragmentArray[i] under the tag
     * mTextviewArray[i]. initEvent maps rb_home, rb_patient, rb_analyzedata and rb_seeting to tabs
     * 0 to 3.
     */
    private Class fragmentArray[] = {HomeFragment.class, PatientXcFragment.class, BasicDataragment.class, UserFragment.class};
    private String mTextviewArray[] = {"咨询", "工具", "专家圈", "我的"};
    /**
     * Set by the "addfirst" broadcast and consumed by the next onResume, which switches to the
     * patient tab and clears it.
     */
    private boolean isQie = false;
    /**
     * Set when the broadcast drives the switch to the patient tab, so the checked-change handler
     * leaves Constant.IsHome true. The handler clears it after it runs.
     */
    private boolean isIndex = false;
    private SetClientPresenterImpl setClientPresenter;
    /**
     * Menu config from the saved JSON in getConfig or from onConfigMenOk. It stays null until one
     * of them succeeds, and onViewClicked refuses to open the add screen while it is null.
     */
    RAConfig configMenuXCList;


    BroadcastReceiver broadcast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // For ARG values "1", "2" or "3", Constant.Value records the value and the patient tab
            // is checked. Any other ARG still sets isIndex and IsHome but switches nothing.
            if (intent.getAction().equals("setCurrentTab0")) {
                isIndex = true;
                Constant.IsHome = true;
                if (intent.getStringExtra("ARG").equals("3")) {
                    Constant.Value = "3";
                    // A RadioGroup reports a change only when the checked id changes, so if the
                    // patient tab is already checked the handler does not run and isIndex stays
                    // set.
                    rbPatient.setChecked(true);
                } else if (intent.getStringExtra("ARG").equals("1")) {
                    Constant.Value = "1";
                    rbPatient.setChecked(true);
                } else if (intent.getStringExtra("ARG").equals("2")) {
                    Constant.Value = "2";
                    rbPatient.setChecked(true);
                }

            } else if (intent.getAction().equals("addfirst")) {
                // The tab switch is deferred to onResume rather than done here.
                isQie = true;
            }

        }

    };
    private GroupModeImpl groupMode = new GroupModeImpl();
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        boolean frist = getIntent().getBooleanExtra("Auto", false);

        // initView must run before initEvent, whose listener drives mTabHost. initData reads
        // App.getDoctor(), so a doctor must already be set.
        initView();
        initData();
        initEvent();
        initReceiver();

        checkUpdate();
        // The push SDK starts only after the privacy policy has been accepted.
        if (Constant.isAllowPrivacyPolicy(this)) {
            PushManager.getInstance().initialize(this.getApplicationContext());
        }
    }

    public void checkUpdate() {
        // The stored time defaults to 0L. An update check runs only when that time and now fall on
        // different days and the privacy policy has been accepted.
        Long last = (Long) BGSharedPreference.get(HomeActivity.this, "Is_Same_Day", 0L);
        boolean sameDayOfMillis = TimeUtil.isSameDayOfMillis(last, new Date().getTime());
        if (!sameDayOfMillis && Constant.isAllowPrivacyPolicy(this)) {
            Update update = new Update(this, false);
            update.getNetVersion();
        }

    }

    public void getConfig() {
        // The cached menu JSON is parsed on every resume. A parse failure is only printed, and
        // configMenuXCList keeps its previous value.
        String savedJson = (String) BGSharedPreference.get(this, "GET_CONFIG_MENU_XC", "");


        if (!TextUtils.isEmpty(savedJson)) {
            try {
                configMenuXCList = App.getmGson().fromJson(savedJson, RAConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The progress dialog is shown only while the stored marker still has its default value.
        // The marker is flipped at once, so later resumes skip the dialog; onConfigMenOk or
        // onFailConfigMen closes it.
        String IsGetConfig = (String) BGSharedPreference.get(this, "getConfig", "是");
        if (IsGetConfig.equals("是")) {
            DialogUtil.showRoundProcessDialog(this);
            BGSharedPreference.put(this, "getConfig", "否");
        }

        // With App.isTestShow set, config is pulled on every resume. Otherwise a pull happens only
        // through the user-update callback below.
        if (App.isTestShow) {

            ConfigInfoManager.pushConfigNetwork(this, this);//拉取配置信息并更新配置
        }
        // The callback is registered again on each resume. When ConfigInfoManager reports an
        // updated Doctor, it stores the doctor in App and preferences, then asks whether the
        // project version changed and pulls config from its callback.
        ConfigInfoManager.setUpdateUser(new ConfigInfoManager.ILister<Doctor>() {
            @Override
            public void onUpdateOk(Doctor doctor) {


                App.setDoctor(doctor);

                BGSharedPreference.put(HomeActivity.this, "GET_DOCTOR", doctor.toString());

                RAConfig config = ConfigInfoManager.readSp(HomeActivity.this);
                // With no saved config the version sent is "0", so the server compares against
                // zero.
                String version = String.valueOf(config == null ? 0 : config.getProjectVersion());
                ConfigInfoManager.getProjectIsUpdate(version, new ConfigInfoManager.ILister() {
                    @Override
                    public void onUpdateOk(Object o) {
                        ConfigInfoManager.pushConfigNetwork(HomeActivity.this, HomeActivity.this);
                    }
                });


            }
        });


    }

    private void isFrist() {

        // Opens the help screen only while the marker has its default value. The marker is
        // overwritten on every call, so the help screen opens at most once.
        String frist = (String) BGSharedPreference.get(HomeActivity.this, "isfrist", "是");
        if (frist.equals("是")) {
            HomeActivity.this.startActivity(new Intent(this, HelpActivity.class));
        }
        BGSharedPreference.put(HomeActivity.this, "isfrist", "否");

    }

    private void getForceUpdate() {

        HttpManager.get().url(ApiUrl.UPDATE_CONFIG).addParams("source", "2").build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(HomeActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                int result = response.optInt("Result");
                String errorMsg = response.optString("ErrorMsg");
                String data = response.optString("Data");
                Log.i(TAG, "data:" + data);
                // Only Result 1 is examined. An IsForceUpdate of exactly "true" sets
                // App.isForceUpdate, which stops onResume from sending this request again, and
                // opens UpdateDialogActivity.
                if (result == 1) {
                    if (data != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String isForceUpdate = jsonObject.optString("IsForceUpdate");
                            if (isForceUpdate.equals("true")) {
                                App.isForceUpdate = true;
                                HomeActivity.this.startActivity(new Intent(HomeActivity.this, UpdateDialogActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }


    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        //传主选项信息
        intentFilter.addAction("setCurrentTab0");
        intentFilter.addAction("addfirst");
        // Paired with unregisterReceiver in onDestroy; both must stay in step or the receiver
        // outlives the activity.
        registerReceiver(broadcast, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a pending "addfirst" switch now that the activity is visible again.
        if (isQie) {

            rbPatient.setChecked(true);
            isQie = false;
        }
        getConfig();
        // Assumes the current doctor has a project at App.project_index. Results come back through
        // onSuccesStatusItem.
        groupMode.getStatus(App.getDoctor().getProject().get(App.project_index).getId(), this);

        isFrist();

        Log.i(TAG, "onResume: " + App.isForceUpdate);

        // The force-update query repeats on every resume until one response has set
        // App.isForceUpdate.
        if (!App.isForceUpdate) {
            getForceUpdate();

        }


    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {


        // FragmentTabHost must be found under android.R.id.tabhost, and setup must run before
        // addTab. Fragments are placed in R.id.realtabcontent.
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            // An empty, gone view used as the indicator hides the tab strip, so tabs change only
            // through the radio group.
            View view = new View(this);
            view.setVisibility(View.GONE);
            TabHost.TabSpec spec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(view);
            mTabHost.addTab(spec, fragmentArray[i], null);
        }

    }

    private void initData() {
        setClientPresenter = new SetClientPresenterImpl(this);
        //初始化ClientId
        SharedPreferences sp = getSharedPreferences("clientid", Context.MODE_PRIVATE);
        if (sp.contains("clientid") == true) {
            String ClientId = sp.getString("clientid", "");
            Doctor doctor = App.getDoctor();
            setClientPresenter.setClient(doctor.getUserId(), ClientId);
        }


    }

    private void initEvent() {
        homeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home:
                        mTabHost.setCurrentTab(0);
                        setStatuColor(R.color.statu_color, 0);
                        break;
                    case R.id.rb_patient:
                        setStatuColor(R.color.statu_color, 0);
                        // A user tap on the patient tab clears Constant.IsHome. A switch driven by
                        // the broadcast leaves it true, because isIndex is set.
                        if (!isIndex) {
                            Constant.IsHome = false;
                        }
                        mTabHost.setCurrentTab(1);
                        // Posted so that it runs after setCurrentTab has attached the patient
                        // fragment. It calls setLastPage when switchPage asked for it, otherwise
                        // setFristPage, on every PatientXcFragment found.
                        mTabHost.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isSwitchQuery) {
                                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                                    for (int i = 0; i < fragments.size(); i++) {
                                        Fragment fragment = fragments.get(i);
                                        if (fragment instanceof PatientXcFragment) {
                                            ((PatientXcFragment) fragment).setLastPage();
                                            // The flag is cleared only when a PatientXcFragment
                                            // was actually found, so a missed lookup keeps the
                                            // request pending for the next switch.
                                            isSwitchQuery = false;
                                        }
                                    }
                                } else {
                                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                                    for (int i = 0; i < fragments.size(); i++) {
                                        Fragment fragment = fragments.get(i);
                                        if (fragment instanceof PatientXcFragment) {
                                            ((PatientXcFragment) fragment).setFristPage();

                                        }
                                    }
                                }
                            }
                        });

                        isIndex = false;
                        break;
                    case R.id.rb_analyzedata:
                        mTabHost.setCurrentTab(2);
                        setStatuColor(R.color.statu_color, 0);
                        break;
                    case R.id.rb_seeting:
                        // Unlike the other tabs, the settings tab leaves the status color
                        // unchanged.
                        mTabHost.setCurrentTab(3);
                        break;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms finish the activity. For example, a press at 10,000
            // ms shows the prompt and records 10,000; a second press at 11,500 gives 1,500, which
            // is not above 2,000, so the activity finishes. A second press at 12,500 instead gives
            // 2,500 and shows the prompt again. mExitTime starts at 0, so the first press always
            // shows the prompt.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Back is consumed here, so the default handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcast);
    }

    public void intentSelect() {
        // The request code is REFERSH, but onActivityResult checks only the result code.
        startActivityForResult(new Intent(HomeActivity.this, SelectProjectActivity.class), REFERSH);
    }

    private final int EXIT_CODE = 1000;
    public final int REFERSH = 10001;
    private boolean isSwitchQuery = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Any result code equal to EXIT_CODE closes this screen, whatever request it answers.
        if (resultCode == EXIT_CODE) {
            this.finish();
        }
    }


    ColumnConfigMode configMode = new ColumnConfigMode();

    @OnClick(R.id.iv_add_patient)
    public void onViewClicked() {
        List<Doctor.ProjectBean> mProjects = App.getDoctor().getProject();
        List<Doctor.ProjectBean.ChargeHospitalBean> charge_hospitallist = mProjects.get(App.project_index).getChargeHospital();
        // Adding is refused when the current project has more than one hospital. Otherwise the
        // first hospital's id is passed on.
        if (charge_hospitallist.size() > 1) {
            showToast("您在当前项目有" + charge_hospitallist.size() + "家医院，不可编辑");
        } else {
            String Hospitallist_Id = charge_hospitallist.get(0).getId();

            Log.i(TAG, "onViewClicked: " + Hospitallist_Id);
            // Requires a first menu group with at least one item, because every extra below is
            // taken from that first item.
            if (configMenuXCList != null && configMenuXCList.getMenuGroups() != null && !configMenuXCList.getMenuGroups().isEmpty() && configMenuXCList.getMenuGroups().get(0).getMenuList().size() != 0) {
                Intent addnew = new Intent(HomeActivity.this, AddPatientActivity.class);
                addnew.putExtra("DOUDLEID_AddNewFollowUpVisitActivity", configMenuXCList.getMenuGroups().get(0).getMenuList().get(0).getModuleId());
                addnew.putExtra("VISITID_AddNewFollowUpVisitActivity", configMenuXCList.getMenuGroups().get(0).getMenuList().get(0).getVisitId());

                addnew.putExtra("Patient_AddNewFollowUpVisitActivity", "");
                addnew.putExtra("HOSTID_AddNewFollowUpVisitActivity", Hospitallist_Id);
                addnew.putExtra("ACTIVITYNAME_AddNewFollowUpVisitActivity", configMenuXCList.getMenuGroups().get(0).getMenuList().get(0).getActiveName());
                //是否添加患者
                addnew.putExtra("ADDNewPatientFLAG_AddNewFollowUpVisitActivity", true);
                //新建数据id
                addnew.putExtra("DataId_AddNewFollowUpVisitActivity", "");

                // Only an active name of "all" adds the photo flag; other names leave it unset.
                if (configMenuXCList.getMenuGroups().get(0).getMenuList().get(0).getActiveName().equals("all")) {
                    addnew.putExtra("SHOWPHOTO_AddNewFollowUpVisitActivity", true);
                }

                addnew.putExtra("TITLE_AddNewFollowUpVisitActivity", "添加患者");
                startActivity(addnew);
            } else {
                Toast.makeText(HomeActivity.this, "菜单中配置为空，请重新拉取", Toast.LENGTH_SHORT).show();
            }
        }
    }


    public void switchPage() {
        // The flag is set before checking so that the posted runnable in the checked-change
        // handler calls setLastPage instead of setFristPage.
        isSwitchQuery = true;
        rbPatient.setChecked(true);
    }

    @Override
    public void onConfigMenOk(RAConfig raConfig, String projectVersion) {
        Log.i(TAG, "拉取配置成功-onConfigMenOk: ");
        this.configMenuXCList = raConfig;
        // The menu is stored before the module refresh, so the add-patient button can use it right
        // away.
        updateMode(raConfig.getMenuGroups(), projectVersion);
        DialogUtil.closeDialog();
    }

    /**
     * For each group and each of its menu items whose active name is not "photo", requests a
     * column config update using the current project id, the item's module id, the group's visit
     * id and the item's version. Success is ignored and failure is only logged.
     */
    public void updateMode(List<ConfigRoot> menuGroups, String projectVersion) {
        List<ConfigMenuXC> menuGroupCell = null;
        for (int i = 0; i < menuGroups.size(); i++) {
            String columParentId = menuGroups.get(i).getVisitId();
            menuGroupCell = menuGroups.get(i).getMenuList();
            for (int j = 0; j < menuGroupCell.size(); j++) {
                ConfigMenuXC configMenuXC = menuGroupCell.get(j);
                String version = configMenuXC.getVersion();
                //不是照相项 才去更新配置
                if (!configMenuXC.getActiveName().equals("photo")) {
                    String moduleId = configMenuXC.getModuleId();
                    configMode.getUpdateColumnConfig((App.getDoctor().getProject().get(App.project_index).getId()),
                            moduleId, columParentId, version, new ColumnConfigMode.ColumnConfigModeLinsenter() {
                                @Override
                                public void onColumConfig(ConfigEntity configEntity) {

                                }

                                @Override
                                public void onColumFail(String msg) {
                                    Log.i(TAG, "onColumFail: " + msg);
                                }

                            });

                }

            }
        }

    }

    @Override
    public void onFailConfigMen(String msg) {
        Toast.makeText(this, "拉取菜单配置失败", Toast.LENGTH_SHORT).show();
        DialogUtil.closeDialog();
    }

    @Override
    public void onColumConfig(ConfigEntity configEntity) {

    }

    @Override
    public void onColumFail(String msg) {

    }

    @Override
    public void onSucces(List<GroupConfig> groupItems) {
        // Stores the latest group configs and status items from GroupMode callbacks; both stay
        // null until the first success.
        this.groupItems = groupItems;
    }

    public List<GroupConfig> groupItems = null;
    public List<StatusItem> statusItems = null;

    @Override
    public void onSuccesStatusItem(List<StatusItem> statusItems) {
        this.statusItems = statusItems;
    }

    @Override
    public void onSuccesCommitItem(List<StatusItem> commitItems) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void setClientSucces() {

    }

    @Override
    public void setClientFail(String msg) {

    }
}
