/*
 * Shows one patient's profile, taken from the launching Intent, and a list of that patient's
 * follow-up visits fetched through the presenter, and launches screens to open, view, edit or add
 * visits. onCreate binds the views and then runs initView, initData and initEvent in that order.
 * initData starts the fetch. The presenter's start, success, fail and end callbacks drive the
 * loading view, and the success callback splits the results three ways: recorded visits go to
 * mData, the base record goes to patientFollowFirst, and addable types go to selectData. The base
 * record starts a second fetch that is answered by onSuccess, which fills dataJson, imgs2 and
 * configMenuXCList, and the head view's edit button needs these. onRestart fetches again, so
 * changes made on launched screens show on return.
 */
package com.lordator.crb_new.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.adapter.FollowUpTypeAdapter;
import com.lordator.crb_new.adapter.PatientDetailsRecycleAdapter;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.Constant;
import com.lordator.crb_new.common.FileTools;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.entity.ConfigHelper;
import com.lordator.crb_new.entity.ConfigMenuXC;
import com.lordator.crb_new.entity.FollowupVisitConfig;
import com.lordator.crb_new.entity.MenuChild;
import com.lordator.crb_new.entity.MenuList;
import com.lordator.crb_new.entity.PatientFollowDetailJoin;
import com.lordator.crb_new.mvp.mode.GetFollowUpVisitMode;
import com.lordator.crb_new.mvp.mode.Impl.GetFollowUpVisitModeImpl;
import com.lordator.crb_new.mvp.presenter.Impl.PatientDetailPresenterImpl;
import com.lordator.crb_new.mvp.view.PatientDetailModeView;
import com.lordator.crb_new.ui.widget.HeadView;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

//病人详细信息页面
public class PatientDetailsActivity extends BaseActivity implements PatientDetailModeView, GetFollowUpVisitMode.GetFollowUpVisitModeInterface<MenuList> {

    /**
     * Extra keys the launching screen uses for the patient's data. initData reads them, and
     * missing strings come back null and are shown as such.
     */
    public static final String SEXKEY = "sex";//性别
    public static final String AGEKEY = "age"; //年龄
    public static final String PHONEKEY = "phone";//手机号
    public static final String NEXTTIMEKEY = "nexttime";//随访时间
    public static final String FIRSTTIMEKEY = "firsttime";//添加时间
    public static final String PATIENTIDKEY = "patientid";//病人id
    public static final String HEADIMAGE = "image";//头像
    public static final String NAMEKEY = "name";//名字
    public static final String GROUT_IP = "groupid";//分组id
    public static final String IDCARD = "idcard";
    public static final String PATIENTNUMBER = "patientnumber";
    public static final String HOSTID = "HOSTID";
    public static final String GROUPNAME = "GROUPNAME";
    private int UPDATE_PATIENT = 10;//修改个人信息

    HeadView mHeadView;//标题
    ImageView ivEdit;//编辑按钮
    LinearLayout editPatient;

    RecyclerView mFollowUpVisit;

    TextView tvSex;
    TextView tvAge;
    TextView tvNexttime;
    LinearLayout activityPatientDetails;
    TextView tvPhone;
    private ConfigHelper configHelper;
    private String sex;
    private String age;
    private String phone;
    private String nexttime;
    private String firsttime;
    private String patientid;//病人id
    private String headImage;//头像路径
    private String name;
    private String idcard;
    private String groupId;
    private String patientNumber;
    private boolean groupName;
    /**
     * Set in onGetPatientFollowSucee when a base-record entry is found. It is read by the edit
     * button and by onSuccess.
     */
    private PatientFollowDetailJoin patientFollowFirst;
    private String hostIdStr;
    /**
     * Null until the first successful fetch. Adapter positions index this filtered list, not the
     * raw response.
     */
    private List<PatientFollowDetailJoin> mData = null;
    LinearLayout mLoadView;
    private PatientDetailPresenterImpl patientDetailPresenterImpl;
    private PatientDetailsRecycleAdapter patientDetailsRecycleAdapter;
    private List<FollowupVisitConfig> followupVisitConfigs;
    RelativeLayout rlAdd;
    TextView tvVisitNameButtom;

    private void initView() {
        mFollowUpVisit.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        patientDetailsRecycleAdapter = new PatientDetailsRecycleAdapter(this);
        // The list starts empty. The real data arrives in onGetPatientFollowSucee.
        patientDetailsRecycleAdapter.setData(null);
        mFollowUpVisit.setAdapter(patientDetailsRecycleAdapter);
    }

    //初始化数据
    private void initData() {

        Intent intent = getIntent();
        //获取病人详细信息
        age = intent.getStringExtra(AGEKEY);
        // Defaults to true when the extra is absent.
        groupName = intent.getBooleanExtra(GROUPNAME, true);
        // The add button stays hidden until meargData finds at least one addable visit type.
        rlAdd.setVisibility(View.GONE);
        sex = intent.getStringExtra(SEXKEY);
        phone = intent.getStringExtra(PHONEKEY);
        nexttime = intent.getStringExtra(NEXTTIMEKEY);
        firsttime = intent.getStringExtra(FIRSTTIMEKEY);
        patientid = intent.getStringExtra(PATIENTIDKEY);
        headImage = intent.getStringExtra(HEADIMAGE);
        name = intent.getStringExtra(NAMEKEY);
        idcard = intent.getStringExtra(IDCARD);
        groupId = intent.getStringExtra(GROUT_IP);
        patientNumber = intent.getStringExtra(PATIENTNUMBER);
        hostIdStr = intent.getStringExtra(HOSTID);
        // Falls back to group "1" when no group id was passed. This value is later forwarded to
        // FollowDetailsActivity.
        if (groupId == null) {
            groupId = "1";
        }
        //展示病人资料
        tvAge.setText(age);
        tvNexttime.setText(nexttime);
        tvPhone.setText(phone);
        tvSex.setText(sex);
        mHeadView.setTitle(name);
        //初始化随访方案presenter
        patientDetailPresenterImpl = new PatientDetailPresenterImpl(this);

        //查询出病人所做过的随访
        patientDetailPresenterImpl.getPatientFollowDetail(patientid, App.getDoctor().getProject().get(App.project_index).getId());
    }

    /**
     * Filled by onSuccess and passed to the edit screen. dataJson holds the field collection of
     * the base record, and imgs2 holds its images as JSON.
     */
    private String dataJson;//初始化数据Json
    private String imgs2 = null;//图片集合

    //添加监听事件
    private void initEvent() {
        // The first action closes this screen. The second opens AddPatientActivity in edit mode
        // for the base record.
        mHeadView.setOnHeadViewClickListener(new HeadView.Action1() {
            @Override
            public void onClick(ImageView image) {
                finish();
            }
        }, new HeadView.Action1() {
            @Override
            public void onClick(ImageView image) {

                // configMenuXCList is only assigned in onSuccess, after patientFollowFirst has
                // been set, so a non-null list here means the base record is known.
                if (configMenuXCList != null) {
                    // The first menu entry supplies the module id, visit id, description, title
                    // and activity name for the edit screen.
                    ConfigMenuXC configMenuXC = configMenuXCList.get(0);
                    Intent intent = new Intent(PatientDetailsActivity.this,
                            AddPatientActivity.class);
                    intent.putExtra("DATAJSON_AddNewFollowUpVisitActivity", dataJson);
                    intent.putExtra("IMGS_AddNewFollowUpVisitActivity", imgs2);
                    intent.putExtra("ISEDIT_AddNewFollowUpVisitActivity", "true");
                    intent.putExtra("DOUDLEID_AddNewFollowUpVisitActivity", configMenuXC.getModuleId());
                    intent.putExtra("VISITID_AddNewFollowUpVisitActivity", configMenuXC.getVisitId());
                    intent.putExtra("VISITDATAID_AddNewFollowUpVisitActivity", patientFollowFirst.getVisitId());
                    intent.putExtra("Tishi_AddNewFollowUpVisitActivity", configMenuXC.getDescription());
                    intent.putExtra("Patient_AddNewFollowUpVisitActivity", patientid);
                    intent.putExtra("DataId_AddNewFollowUpVisitActivity", patientFollowFirst.getVisitId());
                    intent.putExtra("HOSTID_AddNewFollowUpVisitActivity", hostIdStr);
                    intent.putExtra("Mongoid_AddNewFollowUpVisitActivity", patientFollowFirst.getMongoId());
                    intent.putExtra("SHOWPHOTO_AddNewFollowUpVisitActivity", true);
                    intent.putExtra("TITLE_AddNewFollowUpVisitActivity", configMenuXC.getMenuName());
                    intent.putExtra("INTENT_AddNewFollowUpVisitActivity", 1);//修改
                    intent.putExtra("ACTIVITYNAME_AddNewFollowUpVisitActivity", configMenuXC.getActiveName());
                    intent.putExtra("COMMIT_STATUS", true);
                    intent.putExtra("PATIENTNAME", configMenuXC.getMenuName());
                    startActivity(intent);
                } else {
                    Toast.makeText(PatientDetailsActivity.this, "查询不到该患者的数据", Toast.LENGTH_SHORT).show();
                }


            }
        });
        patientDetailsRecycleAdapter.setPatientDetailsRecycleAdapterLinsener(new PatientDetailsRecycleAdapter.PatientDetailsRecycleAdapterLinsener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter, which was given mData, so it matches the
                // filtered list.
                PatientFollowDetailJoin patient = mData.get(position);
                // Both branches put the same extras, so a visit with an empty data id and one with
                // a filled id open AddNewFollowUpVisit91Activity the same way.
                if (TextUtils.isEmpty(patient.getDataId())) {
                    Intent intent = new Intent(PatientDetailsActivity.this, AddNewFollowUpVisit91Activity.class);
                    intent.putExtra("PATIENTID", patientid);//这个表示病人的id
                    intent.putExtra("HOSTID", hostIdStr);//这个表示医生id
                    intent.putExtra("DATAID", patient.getVisitId());
                    intent.putExtra("VISITNAME", patient.getVistName());//随防名称
                    intent.putExtra("mongold", patient.getMongoId());
                    intent.putExtra("VisitId", patient.getConfigId());
                    intent.putExtra("VISITDATAID", patient.getVisitId());
                    Constant.setTitle(patient.getVistName());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PatientDetailsActivity.this, AddNewFollowUpVisit91Activity.class);
                    intent.putExtra("PATIENTID", patientid);//这个表示病人的id
                    intent.putExtra("HOSTID", hostIdStr);//这个表示医生id
                    intent.putExtra("VISITNAME", patient.getVistName());//随防名称
                    intent.putExtra("DATAID", patient.getVisitId());
                    intent.putExtra("mongold", patient.getMongoId());
                    intent.putExtra("VisitId", patient.getConfigId());
                    intent.putExtra("VISITDATAID", patient.getVisitId());
                    Constant.setTitle(patient.getVistName());
                    startActivity(intent);
                }

            }

            @Override
            public void onCamareClick(int position) {
                // The visit's details with its case and picture tabs.
                PatientFollowDetailJoin visit = mData.get(position);
                // Sends the patient's profile together with this visit's id, name, config id and
                // date.
                Intent intent = new Intent(PatientDetailsActivity.this, FollowDetailsActivity.class);
                intent.putExtra(FollowDetailsActivity.NAME, name);
                intent.putExtra(FollowDetailsActivity.HEARDIMG, headImage);
                intent.putExtra(FollowDetailsActivity.SEX, sex);
                intent.putExtra(FollowDetailsActivity.AGE, age);
                intent.putExtra(FollowDetailsActivity.MOBILE, phone);
                intent.putExtra(FollowDetailsActivity.GROUP_ID, groupId);
                intent.putExtra(FollowDetailsActivity.FollowId, visit.getVisitId());
                intent.putExtra(FollowDetailsActivity.PatientId, patientid);
                intent.putExtra(FollowDetailsActivity.InterView, visit.getVistName());
                intent.putExtra(FollowDetailsActivity.CONFIGID, visit.getConfigId());
                intent.putExtra(FollowDetailsActivity.TIME, visit.getVisitDate());
                startActivity(intent);
            }
        });
    }

    /**
     * Counts fetch starts. Only the first start swaps the list for the loading view, so the
     * refetches from onRestart keep the current list on screen.
     */
    private int load_num = 0;

    @Override
    public void onGetPatientFollowStart() {
        if (load_num == 0) {
            mFollowUpVisit.setVisibility(View.GONE);
            mLoadView.setVisibility(View.VISIBLE);
        }
        load_num++;
    }

    @Override
    public void onGetPatientFollowSucee(List<PatientFollowDetailJoin> patientFollowDetails) {
        mLoadView.setVisibility(View.GONE);
        mFollowUpVisit.setVisibility(View.VISIBLE);
        // A new list is built on each success and replaces the previous mData completely.
        List<PatientFollowDetailJoin> data = new ArrayList<>();
        if (patientFollowDetails != null) {
            GetFollowUpVisitModeImpl getFollowUpVisitMode = new GetFollowUpVisitModeImpl();
            for (int i = 0; i < patientFollowDetails.size(); i++) {
                PatientFollowDetailJoin patientFollowDetailJoin = patientFollowDetails.get(i);
                // Entries with visitType 3 are visit types that can be added rather than recorded
                // visits. They are left out here and collected in meargData.
                if (patientFollowDetailJoin.getVisitType() != 3) {
                    // Entries named "添加患者" or "基本信息" are the patient's base record. They are kept
                    // out of the list and trigger the fetch that fills configMenuXCList.
                    if (patientFollowDetailJoin.getVistName().equals("添加患者") || patientFollowDetailJoin.getVistName().equals("基本信息")) {
                        patientFollowFirst = patientFollowDetailJoin;
                        // The reply goes to this activity's onSuccess or onFail. Each matching
                        // entry starts its own fetch, and onSuccess reads whichever
                        // patientFollowFirst is current when the reply is handled.
                        getFollowUpVisitMode.GetXcVisitData(patientFollowFirst.getVisitId(), this);

                    } else {
                        data.add(patientFollowDetailJoin);
                    }
                }
            }
            // Example: for [base record (type 1), visit A (type 1), type X (type 3)], mData
            // becomes [visit A], patientFollowFirst becomes the base record, and meargData sets
            // selectData to [type X].
            mData = data;
            patientDetailsRecycleAdapter.setData(mData);
            // meargData is given the full unfiltered response, because the type-3 entries were
            // dropped from data.
            meargData(patientFollowDetails);
        } else {

            // A null response leaves mData, selectData and the add button as they were.
            Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
        }
    }

    // 筛选可新增的随访类型（visitType == 3）

    private void meargData(List<PatientFollowDetailJoin> patientFollowDetails) {
        // Rebuilt on every successful fetch. It stays null until the first one.
        selectData = new ArrayList<>();
        for (PatientFollowDetailJoin followDetail : patientFollowDetails) {
            if (followDetail.getVisitType() == 3) {
                selectData.add(followDetail);
            }
        }
        // With exactly one addable type, the button label names that type. With more than one, the
        // label keeps its layout text, and a tap opens the chooser in onClick.
        if (selectData.size() == 1) {
            tvVisitNameButtom.setText("添加" + selectData.get(0).getVistName());
        }
        if (selectData.size() == 0) {
            rlAdd.setVisibility(View.GONE);
        } else {
            rlAdd.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onGetPatientFollowFail(String message) {

        T.testToast(this, message);
    }

    @Override
    public void onGetPatientFollowEnd() {
        // Only the loading view is hidden here. The list is made visible by the success callback.
        mLoadView.setVisibility(View.GONE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_details);
        // Binding must come first, because initView and initData use the bound fields.
        ButterKnife.bind(this);

        // initView must run before initEvent, because initEvent attaches a listener to the adapter
        // that initView creates.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //监听添加
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_add:
                // rlAdd only becomes visible after meargData has run with at least one entry, so
                // selectData is set and non-empty whenever this click arrives.
                if (selectData.size() == 1) {
                    PatientFollowDetailJoin followDetail = selectData.get(0);
                    Intent intent = new Intent(PatientDetailsActivity.this, AddNewFollowUpVisit91Activity.class);
                    intent.putExtra("PATIENTID", patientid);//这个表示病人的id
                    // An empty data id and an empty mongold make AddNewFollowUpVisit91Activity
                    // start a new visit of the chosen type.
                    intent.putExtra("DATAID", "");//sql上的dataid,为空，这是初次随访
                    intent.putExtra("mongold", "");
                    intent.putExtra("HOSTID", hostIdStr);//这个表示医生id
                    intent.putExtra("VisitId", followDetail.getConfigId());
                    intent.putExtra("VISITDATAID", followDetail.getVisitId());
                    intent.putExtra("VISITNAME", followDetail.getVistName());
                    Constant.setTitle(followDetail.getVistName());
                    startActivity(intent);
                } else {
                    // With several addable types, a sheet built from the same selectData list lets
                    // the user pick one. The chosen entry then fills the same extras as the
                    // single-type path.
                    final FollowUpTypeAdapter followUpTypeAdapter = new FollowUpTypeAdapter(PatientDetailsActivity.this);
                    followUpTypeAdapter.setData(selectData);
                    selecetFollow = new ActionSheetDialog(this, followUpTypeAdapter, null).titleTextSize_SP(12f).title("请选择随访类型").titleHeight(43f);
                    followUpTypeAdapter.setOperItem(new FollowUpTypeAdapter.OperItem() {
                        @Override
                        public void onItem(int position, PatientFollowDetailJoin followDetailJoin) {
                            // The sheet is hidden before the visit screen starts. This is why the
                            // dialog is kept in a field the callback can reach.
                            selecetFollow.hide();
                            Intent intent = new Intent(PatientDetailsActivity.this, AddNewFollowUpVisit91Activity.class);
                            intent.putExtra("PATIENTID", patientid);//这个表示病人的id
                            intent.putExtra("DATAID", "");//这个表示这次随访的主键，为空表示这次是初次随访
                            intent.putExtra("mongold", "");
                            intent.putExtra("HOSTID", hostIdStr);//这个表示这医生id
                            intent.putExtra("VisitId", followDetailJoin.getConfigId());
                            intent.putExtra("VISITDATAID", followDetailJoin.getVisitId());
                            intent.putExtra("VISITNAME", followDetailJoin.getVistName());
                            Constant.setTitle(followDetailJoin.getVistName());
                            startActivity(intent);


                        }
                    });
                    selecetFollow.show();

                }
                break;
        }
    }

    private ActionSheetDialog selecetFollow;
    private String[] dialogs;
    private final int MORD = 258;
    private final int REFAULH = 4128;
    private int type = REFAULH;
    private String eotid = "";
    private String configIdCacae;
    /**
     * Only assigned in onSuccess. While it is null, the edit button shows a toast instead of
     * opening the editor.
     */
    private List<ConfigMenuXC> configMenuXCList;
    private List<PatientFollowDetailJoin> selectData;


    public void getPatientInfo() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A refetch on return from launched screens. Because load_num is already above zero, the
        // list stays visible while the fetch runs.
        patientDetailPresenterImpl.getPatientFollowDetail(patientid, App.getDoctor().getProject().get(App.project_index).getId());
        getPatientInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Errors from the base-record fetch are ignored, so configMenuXCList and dataJson keep their
     * earlier values.
     */
    @Override
    public void onFail(String error) {

    }

    /**
     * Handles the base-record reply. It parses its dataJson into a MenuChild, stores the first
     * inner module's field collection as dataJson, loads the config menu for the base record's
     * config id, writes that menu to a file named "菜单", and turns the images into imgs2.
     */
    public void onSuccess(MenuList menuList) {
        if (menuList != null) {
            try {
                // A null or empty dataJson changes nothing, so the edit button keeps the state it
                // had.
                if (!TextUtils.isEmpty(menuList.getDataJson())) {
                    MenuChild menuChild = App.getmGson().fromJson(menuList.getDataJson(), MenuChild.class);
                    if (menuChild.getModuleCollection() != null && menuChild.getModuleCollection().size() > 0) {
                        dataJson = menuChild.getModuleCollection().get(0).getModuleCollection().get(0).getFieldCollection().toString();
                        configMenuXCList = Constant.getConfigMenu(this, patientFollowFirst.getConfigId());
                        Log.i("jsc", "onSuccess: " + configMenuXCList.size());
                        FileTools.writeStringName(configMenuXCList.toString(), "菜单", this);
                        List<MenuList.ImagesBean> images = menuList.getImages();
                        if (images != null) {
                            for (int i = 0; i < images.size(); i++) {
                                MenuList.ImagesBean imagesBean = images.get(i);
                                if (imagesBean != null && imagesBean.getImgs() != null) {
                                    List photoList = new ArrayList();
                                    for (int w = 0; w < imagesBean.getImgs().size(); w++) {
                                        photoList.add(imagesBean.getImgs().get(w).getImg_Url().trim().toString());
                                    }
                                    // Each bean that has images overwrites imgs2, so the last such
                                    // bean wins. For example, with beans [A with images, null, B
                                    // with images], imgs2 becomes the JSON of B's images.
                                    imgs2 = App.getmGson().toJson(imagesBean.getImgs());
                                }
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                // Any exception during parsing or lookup ends up here. Fields assigned before the
                // failure keep their new values, so dataJson can be set while configMenuXCList
                // stays as it was.
                Toast.makeText(this, "添加患者json解析有误", Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }
        }
    }
}
