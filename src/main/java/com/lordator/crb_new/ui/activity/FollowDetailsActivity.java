/*
 * Shows one patient's follow-up record: a collapsing header filled from intent extras (name, sex,
 * age, phone, photo) and a tabbed pager with a case page and a picture page. onCreate binds the
 * views, sets up the toolbar and reads the extras into fields, then builds the pager, so the
 * pager's fragments receive the follow and patient ids that were just read. Tapping the header
 * opens an edit page in WebViewActivity, and the camera button opens a new follow-up visit screen.
 * A back key press can be handed to a registered FragmentBack instead of the default handling.
 */
package com.lordator.crb_new.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.interface_pack.FragmentBack;
import com.lordator.crb_new.ui.fragment.CaseFragment;
import com.lordator.crb_new.ui.fragment.PictureFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:加入专案随访详细界面
 */
public class FollowDetailsActivity extends BaseActivity  {

    /**
     * Looked up by setupToolbar from the same id that is bound to mPatientIocn; initEvent turns
     * off its clickable flag.
     */
    private CircleImageView circleImageView;
    /**
     * Ids read from the intent in initData. They feed the fragment factories, the edit URL and the
     * extras sent to the new-visit screen.
     */
    private String groupId;
    private String patientId;
    private String followId;
    /**
     * Follow-up title from the intent. When it is absent, both initData and hyTitleName fall back
     * to "- -随访".
     */
    String interView;
    /**
     * Passed on to WebViewActivity together with the edit URL.
     */
    String name;
    private Toolbar toolbar;
    private ViewPager viewPager;
    CircleImageView mPatientIocn;
    TextView tvPatientname;
    TextView tvSex;
    TextView tvAge;
    TextView tvPhone;
    TextView tvTitle;
    TabLayout tabs;
    CollapsingToolbarLayout collapseToolbar;
    ViewPager viewpager;
    RelativeLayout rlPatientManageUserinfo;

    /**
     * When true, a back key press is offered to fragmentBack first. It starts false and changes
     * only through setIsPicktureBack.
     */
    private boolean isPicktureBack=false;
    public FragmentBack fragmentBack;
    /**
     * configid and time are only forwarded, as extras, to the new follow-up visit screen in
     * onClick.
     */
    private String configid;
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_details);

        // Binding must come first, because initData writes into the bound TextViews and initEvent
        // uses the bound header layout. initData must run before setupViewPager, because the
        // fragments are built from followId and patientId, which stay null until the extras are
        // read.
        ButterKnife.bind(this);
        setupToolbar();
        setupCollapsingToolbar();
        initData();
        setupViewPager();
        initEvent();

    }

    /**
     * 患者信息
     */
    private void initEvent(){
        circleImageView.setClickable(false);
        rlPatientManageUserinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开编辑
                Intent intent = new Intent(FollowDetailsActivity.this,WebViewActivity.class);
                // If no patient id was passed, string concatenation writes the literal text null
                // into the query.
                String url = ApiUrl.PATIENT_USER_INFO_URL + "?token=YOUR_API_TOKEN&dataid=1&tableid=210c8c49-2d37-4824-a39b-ea0769cf69e0&patientid="+patientId+"&ActivityName=edit&isedit=0";

                intent.putExtra("url", url);
                intent.putExtra("name",name);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    private void initData() {
        // Any exception thrown while reading the extras or filling the header is caught, so the
        // screen still opens and a short toast reports bad input.
        try {
            T.testLog(FollowDetailsActivity.class, "initData()");
            //获取传过来的值
            Intent intent = getIntent();
            // These first five keys are literal strings equal to the NAME, HEARDIMG, SEX, AGE and
            // MOBILE constants; the keys after them use the constants directly.
            String name = intent.getStringExtra("NAME");
            this.name=name;
            String heardimg = intent.getStringExtra("HEARDIMG");
            String sex = intent.getStringExtra("SEX");
            String age = intent.getStringExtra("AGE");
            String phone = intent.getStringExtra("MOBILE");
            groupId =intent.getStringExtra(GROUP_ID);
            followId = intent.getStringExtra(FollowId);
            patientId = intent.getStringExtra(PatientId);
            interView = intent.getStringExtra(InterView);
            configid=intent.getStringExtra(CONFIGID);
            time = intent.getStringExtra(TIME);

            // Each missing extra is shown as "- -"; for example, a null age gives 年龄：- -.
            tvTitle.setText(interView==null?"- -随访":interView);
            tvPatientname.setText(name==null?"- -":name);
            tvSex.setText("性别：" + (sex == null ? "- -" : sex));
            tvAge.setText("年龄：" + (age == null ? "- -" : age));
            tvPhone.setText("手机：" + (phone == null ? "- -" : phone));
            // The photo is requested only for a non-blank URL. During loading the default icon is
            // shown, and on failure the error icon.
            if (heardimg!=null&&heardimg.trim().length() != 0){
                App.context.getPicasso().load(heardimg).error(R.mipmap.error_icon).placeholder(R.mipmap.default_icon).into(mPatientIocn);
            }
            T.testLog(FollowDetailsActivity.class, "tvPatientname:" + name + "-tvSex" + sex + "-tvAge" + age + "-tvPhone" + phone + "-heardimg");
        } catch (Exception e) {
            T.testLog(FollowDetailsActivity.class, "Exception()");
            Toast.makeText(this, "传入值有误！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);

        if (toolbar != null) {
            toolbar.setTitle("零钱");
            toolbar.setSubtitle("微信安全支付");
        }
    }

    /**
     * 找控件
     */
    private void setupToolbar() {
        toolbar= (Toolbar) findViewById(R.id.toolbar);
        // The avatar is fetched by id again here, separately from the bound field mPatientIocn,
        // and kept for initEvent.
        circleImageView = (CircleImageView) findViewById(R.id.mPatientIocn);
        setSupportActionBar(toolbar);
    }

    /**
     * UI初始化
     */
    private void setupViewPager() {
        //ViewPager
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Fragments are attached before the TabLayout is linked, so the tabs are created from the
        // adapter's page titles.
        setupViewPager(viewPager);
        //TabLayout
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        //viewpager 监听事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 当页面滚动的时候，被调用。
             * @param position
             * @param positionOffset
             * @param positionOffsetPixels
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * 当页面选中的时候，被调用。
             * @param position
             */
            @Override
            public void onPageSelected(int position) {
                // Only logs the selected index, 0 for the case page and 1 for the picture page;
                // switching pages changes no state.
                Log.i("jsc", "position:" + position);
            }

            /**
             * 当页面滚动状态改变的时候，被调用。
             * @param state
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("jsc", "tate:" + state);
            }
        });
    }

    /**
     * 初始化Fragment
     *
     * @param viewPager
     */
    private void setupViewPager(ViewPager viewPager) {
        // The order of the addFrag calls sets the page order: index 0 is the case page built from
        // followId, and index 1 is the picture page built from patientId and followId.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFrag(CaseFragment.newInstance(followId), "病例");

        adapter.addFrag(PictureFragment.newInstance(patientId,followId), "图片");

        viewPager.setAdapter(adapter);
    }

    /**
     * Adapter
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The two lists are parallel: the fragment at index i has its tab title at index i. This
         * holds because entries are added only through addFrag.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than building a new one. FragmentPagerAdapter
            // calls this only when the fragment manager holds no fragment for that position yet.
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        /**
         * 通过此方法来设置Title
         * @param fragment
         * @param title
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * 设置CoLLapsingToolbar
     */
    private void setupCollapsingToolbar() {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        // The collapsing layout's own title is disabled so it draws none; the header text comes
        // from tvTitle.
        collapsingToolbarLayout.setTitleEnabled(false);
    }
    public boolean getIsPicktureBack() {
        return isPicktureBack;
    }

    public void setIsPicktureBack(boolean isPicktureBack) {
        this.isPicktureBack = isPicktureBack;
    }

    public FragmentBack getFragmentBack() {
        return fragmentBack;
    }

    public void setFragmentBack(FragmentBack fragmentBack) {
        this.fragmentBack = fragmentBack;
    }
    private boolean isFragmentBack(){
        return isPicktureBack;
    }
    /**
     * Switches the header title to the edit label. hyTitleName restores the same text and fallback
     * that initData set.
     */
    public void setTitleName() {
        tvTitle.setText("编辑");
    }
    public void hyTitleName() {
        tvTitle.setText(interView==null?"- -随访":interView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Default handling applies unless the key is back and isPicktureBack is true. Even then,
        // if fragmentBack is null the superclass handles the key; otherwise the callback runs and
        // the superclass is skipped for this key press.
        if (keyCode!=KeyEvent.KEYCODE_BACK||!isFragmentBack())
            return super.onKeyDown(keyCode,event);
        else {
            if (fragmentBack==null)
                return super.onKeyDown(keyCode,event);
            fragmentBack.onBack();
            return false;
        }
    }
    public void onClick(View view) {
        int id = view.getId();
        // Both ids arrive here through the binder's debounced listeners.
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_camera) {
            // followId is sent under both DATAID and VISITDATAID, and configid under both VisitId
            // and CONFIGID. These keys are literals that differ from this class's own constants;
            // for example, PATIENTID here versus PatientId.
            Intent intent = new Intent(this,AddNewFollowUpVisit91Activity.class);
            intent.putExtra("VisitId",configid);
            intent.putExtra("DATAID",followId);
            intent.putExtra("VISITDATAID",followId);
            intent.putExtra("VISITNAME",interView);
            intent.putExtra("PATIENTID",patientId);
            intent.putExtra("CONFIGID",configid);
            intent.putExtra("time",time);
            intent.putExtra("groupid",groupId);
            startActivity(intent);
        }


    }
    /**
     * Extra keys that initData reads. Their case varies (GROUP_ID is groupid, CONFIGID is
     * configid), so callers should use the constants rather than retype the keys.
     */
    public static final String FollowId="FOLLOWID";
    public static final String PatientId = "PatientId";
    public static final String CONFIGID="configid";
    public static final String NAME = "NAME";
    public static final String HEARDIMG = "HEARDIMG";
    public static final String SEX = "SEX";
    public static final String AGE = "AGE";
    public static final String MOBILE = "MOBILE" ;
    public static final String GROUP_ID = "groupid";//项目id
    public static final String InterView="InterView";
    public static final String TIME="TIME";


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
