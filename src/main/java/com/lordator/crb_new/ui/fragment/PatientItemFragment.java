/*
 * Shows one pager page of patients, filtered by a status and a group id, with pull-to-refresh and
 * load-more paging. Several triggers funnel into initData: first visibility, onResume,
 * setArgStatus and a broadcast. When firstLoad or App.isToggle is set, initData starts the
 * SpringView refresh animation. The refresh and load-more listeners post TYPE_LOAD or TYPE_MORE to
 * handler, which asks PatientMode for a page. PatientMode answers through onSuccess, onNexPage or
 * onError, which fill the adapter and switch between the list, empty and error views. A receiver
 * registered on first view creation forces reloads and is unregistered in onDestroy.
 */
package com.lordator.crb_new.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.adapter.PatientListAdapter;
import com.lordator.crb_new.base.ViewPagerFragment;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.entity.PatientManagerXc;
import com.lordator.crb_new.mvp.mode.PatientMode;
import com.lordator.crb_new.ui.activity.PatientDetailsActivity;
import com.lordator.crb_new.ui.widget.EmptyDataView;
import com.lordator.crb_new.ui.widget.ErrorView;
import com.lordator.crb_new.ui.widget.SpacesItemDecoration;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者列表Fragment，按状态和分组加载患者数据
 */
public class PatientItemFragment extends ViewPagerFragment implements PatientMode.PatientCallBack {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_STATUS = "ARG_STATUS";
    private static final String GROUPID = "groupid";
    private static final String TAG = "jsc";

    private PatientMode patientMode;
    private List<PatientManagerXc> patientManagerList = new ArrayList<>();

    /**
     * Status and groupid are passed unchanged to getPatientData on every request; they come from
     * the arguments in onCreate or are replaced by setArgStatus.
     */
    private String Status;
    private String groupid;
    /**
     * What codes for handler: TYPE_LOAD restarts paging at page 1, TYPE_MORE requests the next
     * page.
     */
    private final int TYPE_LOAD = 1;
    private final int TYPE_MORE = 2;
    /**
     * index is the page number sent to getPatientData; it is reset to 1 on each load and
     * incremented before each load-more.
     */
    private int index = 1, pageSize = 10;//分页查询当前页码


    //控件
    private SpringView springView;
    private RecyclerView recyclerView;
    private EmptyDataView emptyDataView;
    private ErrorView errorView;

    //adapter
    private PatientListAdapter patientListAdapter;
    /**
     * Gate for initData: a refresh is only started while this (or App.isToggle) is true, and
     * initData clears it afterwards. initView, setArgStatus, onActivityResult with result 1 and
     * the receiver set it back to true.
     */
    private boolean firstLoad = true;//处理第一次加载的loading

    /**
     * Stays true until the first onSuccess; until then every change to visible calls initData.
     */
    private boolean isFrist =true;
    /**
     * Set once the visibility path has called initData; after that onResume stops calling initData
     * itself.
     */
    private boolean FragmentVisibleChange=false;//默认false 防止两次刷新
    public PatientItemFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "PatientFragment-onCreateView()");
        // The inflated view is kept and reused. Only the first call inflates it, wires the widgets
        // and registers the receiver. Later calls detach it from its old parent, because a view
        // that still has a parent cannot be added to another container.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_patient_item, container, false);
            initView();

            initEvent();

            //注册广播
            intentFilter = new IntentFilter();
            // Any broadcast with this custom action makes the receiver force a reload.
            intentFilter.addAction("android.net.CYA.JSC");
            reFreshReceiver = new ReFreshReceiver();
            getActivity().registerReceiver(reFreshReceiver, intentFilter);



        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the single registration in onCreateView, which the mContentView check keeps
        // to one per instance.
        super.onDestroy();
        //解除广播
        getActivity().unregisterReceiver(reFreshReceiver);
    }

    /**
     * fragment可见性发生变化时调用，首次可见时加载数据
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        Log.i(TAG, "onFragmentVisibleChange: "+isVisible);
        super.onFragmentVisibleChange(isVisible);
        // Only reacts before the first successful load, so switching pages back and forth later
        // does not reload.
        if ( isVisible && isFrist) {
            FragmentVisibleChange=true;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "PatientFragment-onResume()");
        if (!FragmentVisibleChange){
            FragmentVisibleChange=false;
            initData();
        }
    }

    /**
     * 设置状态
     *
     * @param status
     */
    public void setArgStatus(String GroupId, String status) {
        Log.i(TAG, "onCreate: Status" + status + "-Gruop:" + GroupId);
        // Switches back to the list first, so an earlier empty or error screen is hidden. Setting
        // firstLoad then lets initData pass its gate.
        showRecycleView();//显示列表
        groupid = GroupId;
        Status = status;
        firstLoad = true;
        initData();
    }

    /**
     * 根据flag初始化数据
     */
    private void initData() {
        Log.i(TAG, "initData-firstLoad: " + firstLoad+"-App.isToggle:"+App.isToggle);
        // App.isToggle is a shared flag that lets code elsewhere request a reload. Both flags are
        // cleared after scheduling, so repeated calls do nothing until one of them is set again.
        if (firstLoad || App.isToggle) {

            // Posts the refresh 2 ms later on the main looper. callFresh plays the pull-down
            // animation, and its onRefresh callback sends TYPE_LOAD.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {   //执行自动刷新
                    springView.callFresh();
                }
            }, 2);

            App.isToggle = false;//置为false
            firstLoad = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新



        if (resultCode == 1) {
            firstLoad = true;

        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        springView = (SpringView) findViewById(R.id.springview);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyDataView = (EmptyDataView) findViewById(R.id.view_empty);
        errorView = (ErrorView) findViewById(R.id.view_error);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        patientListAdapter = new PatientListAdapter(getActivity());
        recyclerView.setAdapter(patientListAdapter);
        //设置item间距
        int dividerSize = dip2px((getActivity()), 9);
        recyclerView.addItemDecoration(new SpacesItemDecoration(dividerSize));
        //设置Item增加、移除动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // 设置下拉刷新
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new AliHeader(getActivity(), true));
        springView.setFooter(new AliFooter(getActivity(), false));

        // Ensures the first initData call after view creation performs a refresh.
        firstLoad = true;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        Log.i("Marshmallow", "dip2px: " + scale);
        // Rounds to the nearest pixel, e.g. 9 dp at density 1.5 gives 13.5 + 0.5 = 14.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 初始化事件
     */
    private void initEvent() {
        // Both gestures are routed through handler so that handleMessage owns the paging index.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "onRefresh()");
                handler.sendEmptyMessage(TYPE_LOAD);
            }

            @Override
            public void onLoadmore() {
                handler.sendEmptyMessage(TYPE_MORE);
            }
        });

        //设置点击事件
        patientListAdapter.setOnItemClickListener(new PatientListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // pos indexes patientManagerList, the same list handed to the adapter in onSuccess
                // and onNexPage, so positions line up.
                Log.i(TAG, "onClick: " + patientManagerList.get(pos).getHosId());

                Intent intent = new Intent(getActivity(), PatientDetailsActivity.class);
                //性别
                intent.putExtra("sex", patientManagerList.get(pos).getSex());
                intent.putExtra("age", patientManagerList.get(pos).getAge());
                intent.putExtra("name", patientManagerList.get(pos).getPatientName());
                intent.putExtra("phone", patientManagerList.get(pos).getMobile());
                intent.putExtra("nexttime", patientManagerList.get(pos).getNextVisitTime());
                intent.putExtra("patientid", patientManagerList.get(pos).getPatientId());
                intent.putExtra("HOSTID", patientManagerList.get(pos).getHosId());
                intent.putExtra("patientnumber", patientManagerList.get(pos).getPatientNumber());

                // The GROUPNAME extra is only added, as false, for this group name; otherwise the
                // detail screen receives no GROUPNAME extra.
                if (patientManagerList.get(pos).getGroupName().equals("入组失败")){
                    intent.putExtra("GROUPNAME",false);
                }
                startActivity(intent);

            }

            @Override
            public void onLongClick(int pos) {

            }

        });

        //设置error点击事件
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the list and triggers the refresh animation directly, bypassing the
                // firstLoad gate of initData.
                showRecycleView();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springView.callFresh();
                    }
                }, 1);

            }
        });

        //设置empty点击事件
        emptyDataView.setEmptyDataViewClick(new EmptyDataView.EmptyDataViewClick() {
            @Override
            public void refresh() {
                // Sends a load without the pull animation; handleMessage makes the list visible
                // again.
                handler.sendEmptyMessage(TYPE_LOAD);

            }

        });


    }

    /**
     * Created as a field on the main thread, so messages run on the main looper. Every message
     * first shows the list view, and PatientMode is created lazily and then reused.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i(TAG, "handler");
            showRecycleView();
            switch (msg.what) {
                case TYPE_LOAD: //下拉刷新
                    if (patientMode == null) {
                        patientMode = new PatientMode();//请求列表数据
                    }
                    // Pull-down always restarts from page 1.
                    index = 1;
                    patientMode.getPatientData("", "", Status, groupid, index, PatientItemFragment.this);
                    break;
                case TYPE_MORE://上拉加载更多
                    if (patientMode == null) {
                        patientMode = new PatientMode();//请求列表数据
                    }
                    // Advanced before the request; the next TYPE_LOAD resets it to 1.
                    index++;
                    patientMode.getPatientData("", "", Status, groupid, index, PatientItemFragment.this);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        // Arguments are present when the fragment was built through newInstance.
        if (getArguments() != null) {
            Status = getArguments().getString(ARG_STATUS);
            groupid = getArguments().getString(GROUPID);
        }
    }

    /**
     * 更换Fragment状态的方法
     *
     * @param Status
     * @return
     */
    public static PatientItemFragment newInstance(String Status, String GroupId) {
        // Values are stored as fragment arguments so onCreate can restore them when the fragment
        // is recreated.
        PatientItemFragment fragment = new PatientItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, Status);
        args.putString(GROUPID, GroupId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 数据请求回调
     *
     * @param patientManagerListStyle
     */
    @Override
    public void onSuccess(List<PatientManagerXc> patientManagerListStyle) {
        Log.i("jsc22", "onSuccess");
        // Stops later visibility changes from triggering initData.
        isFrist=false;
        springView.onFinishFreshAndLoad();//刷新关闭
        if (patientManagerListStyle != null) {
            Log.i("jsc-onSuccess", "个数：" + patientManagerListStyle.size());
            // Takes over the callback's list as the current one; onNexPage later appends to it. A
            // null result keeps the old data but still shows the empty view.
            patientManagerList = patientManagerListStyle;
            patientListAdapter.setAdapterData(patientManagerList);
        }

        // E.g. a first page with 0 patients swaps the list for the empty view.
        if (patientManagerListStyle == null || patientManagerListStyle.size() == 0) {//空数组
            showEmptyView();
        } else {
            showRecycleView();
        }
    }

    @Override
    public void onNexPage(List<PatientManagerXc> patientManagerListStyle) {//加载更多
        springView.onFinishFreshAndLoad();
        // Appends the new page and re-sets the adapter; an empty page only shows a toast and
        // leaves the list visible.
        patientManagerList.addAll(patientManagerListStyle);
        patientListAdapter.setAdapterData(patientManagerList);
        if (patientManagerListStyle.size() == 0) {//空数组
            T.showToast(getActivity(), "没有数据了");

        }
    }

    @Override
    public void onError(String msg) {
        springView.onFinishFreshAndLoad();
        // Any failure, including a load-more, replaces the whole list area with the error view.
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        showErrorView();
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onEndLoading() {

    }

    /**
     * These three methods keep exactly one of springView, emptyDataView and errorView visible.
     */
    private void showErrorView() {//请求结果出现错误的地方的View

        springView.setVisibility(View.GONE);
        emptyDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {//请求结果为空的地方的View

        springView.setVisibility(View.GONE);
        emptyDataView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    private void showRecycleView() {//显示正常列表数据的地方

        springView.setVisibility(View.VISIBLE);
        emptyDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }


    //刷新患者的广播
    ReFreshReceiver reFreshReceiver;
    IntentFilter intentFilter;

    /**
     * Inner class, so it can set firstLoad on this fragment and call initData.
     */
    class ReFreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "ReFreshReceiver: ");
            firstLoad = true;
            initData();
        }
    }

}
