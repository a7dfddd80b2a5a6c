/*
 * Shows a paged patient list with pull-to-refresh and load-more, and switches between the list, an
 * empty layout and an error layout. Every load goes through the Handler at the bottom of the
 * class. A TYPE_LOAD message resets the page to 1 and a TYPE_MORE message advances it. Both ask
 * PatientMode for that page and pass this fragment as the callback, which then calls onSuccess to
 * replace the list, onNexPage to append to it, or onError. onResume rebuilds the dropdown labels
 * and starts a SpringView refresh. The header buttons open search, open the add-patient screen
 * from the stored menu config, or show a dropdown of filter labels.
 */
package com.lordator.crb_new.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.adapter.PatientListAdapter;
import com.lordator.crb_new.adapter.PopAdapter;
import com.lordator.crb_new.base.BaseFragment;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.BGSharedPreference;
import com.lordator.crb_new.common.ConfigInfoManager;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.entity.ConfigMenuXC;
import com.lordator.crb_new.entity.PatientManagerXc;
import com.lordator.crb_new.entity.PatientTypeConfig;
import com.lordator.crb_new.entity.RAConfig;
import com.lordator.crb_new.mvp.mode.PatientMode;
import com.lordator.crb_new.ui.activity.AddNewFollowUpVisit91Activity;
import com.lordator.crb_new.ui.activity.AddPatientActivity;
import com.lordator.crb_new.ui.activity.PatientSearchActivity;
import com.lordator.crb_new.ui.widget.EmptyDataView;
import com.lordator.crb_new.ui.widget.ErrorView;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Implements PatientMode.PatientCallBack so the model can report each page request back through
 * onSuccess, onNexPage or onError.
 */
public class PatientFragment extends BaseFragment implements PatientMode.PatientCallBack {

    private SpringView springView;//下拉刷新控件
    private RecyclerView mRecyclerView;//列表
    private EmptyDataView emptyDataView;//空白布局
    private ErrorView errorView;//加载失败布局
    private ImageView tv_left;//搜索
    private ImageView tv_right;//添加患者
    private LinearLayout ll_show_popwindow;//下拉框
    /**
     * Holds the rows the adapter shows, in the same order. Item clicks index into this list by
     * adapter position, so it must always be the list last handed to the adapter.
     */
    private List<PatientManagerXc> patientManagerList = new ArrayList<>();
    private PatientListAdapter patientListAdapter;//适配器
    private PatientMode patientMode;//数据模型
    /**
     * One-based page number sent with every request. For example, a refresh followed by two
     * load-mores sends pages 1, 2 and 3.
     */
    private int index = 1;//第几页
    private int pageSize = 10;//一页多少行

    /**
     * Message codes for the handler: TYPE_LOAD fetches page 1 again and TYPE_MORE fetches the next
     * page.
     */
    private final int TYPE_LOAD = 1, TYPE_MORE = 2;//加载\加载更多
    private PopupWindow popupWindow;//弹出框
    private LinearLayout linearLayout;
    private View pop_view;
    private ListView lv_pop_list;
    /**
     * Static, so every instance shares it; it is passed as the first argument of every
     * getPatientData call.
     */
    private static String Type_Web = "";
    List<ConfigMenuXC> configMenuXCList;
    private List<PatientTypeConfig> patientTypeConfigList;//配置的list

   public PatientFragment(){

   }

    /**
     * 复用已创建的根布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused. On later calls it is detached from its old
        // parent first, because a View that still has a parent cannot be added to another
        // container.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_patient, null);
        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        ButterKnife.bind(this, mContentView);

        // initView must run before initEvent, since initEvent attaches listeners to the views and
        // to the adapter that initView creates.
        initView();
        initEvent();
        return mContentView;
    }


    @Override
    public void onResume() {
        Log.i("jsc","PatientFragment-onResume()");

        // Runs on every resume, so returning from the search or add screens reloads page 1.
        initData();
        super.onResume();
    }

    /**
     * Only logs the value it receives.
     */
    public void setI(int i) {
        Log.i("material", "setI: " + i);
    }

    private void initEvent() {


        // Retry from the error layout reloads page 1. A successful reply then makes the list
        // visible again through onSuccess.
        errorView.setOnRefreshLinstener(new ErrorView.onRefreshLinstener() {
            @Override
            public void onRefresh(View view) {
                    handler.sendEmptyMessage(TYPE_LOAD);
            }
        });

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PatientSearchActivity.class));
            }
        });
        //弹出框
        ll_show_popwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWindow(view);
            }
        });

        //添加患者
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first menu group of the stored menu config; only its first entry is used. A
                // null list shows a toast instead of opening the add screen.
                RAConfig config = ConfigInfoManager.readSp(getActivity());
                configMenuXCList = config == null ? null : config.getMenuGroups().get(0).getMenuList();
                if(configMenuXCList != null) {
                    Intent intent = new Intent(getActivity(), AddPatientActivity.class);
                    intent.putExtra("DOUDLEID_AddNewFollowUpVisitActivity",configMenuXCList.get(0).getModuleId());
                    intent.putExtra("VISITID_AddNewFollowUpVisitActivity",configMenuXCList.get(0).getVisitId());
                    intent.putExtra("Patient_AddNewFollowUpVisitActivity","");
                    intent.putExtra("DataId_AddNewFollowUpVisitActivity","");
                    // Only these three activeName values add SHOWPHOTO as true. Any other value
                    // leaves the extra out, so the receiving screen sees its default.
                    if (configMenuXCList.get(0).getActiveName().equals("all") ||
                            configMenuXCList.get(0).getActiveName().equals("allocr") ||
                            configMenuXCList.get(0).getActiveName().equals("ocr")) {
                        intent.putExtra("SHOWPHOTO_AddNewFollowUpVisitActivity", true);
                    }
                    intent.putExtra("TITLE_AddNewFollowUpVisitActivity","添加患者");
                    startActivity(intent);
                }else{
                    Toast.makeText(mActivity,"配置为空，请重新拉取",Toast.LENGTH_SHORT).show();
                }

            }
        });

        //列表点击跳转显示数据
        patientListAdapter.setOnItemClickListener(new PatientListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

                Intent intent = new Intent(getActivity(), AddNewFollowUpVisit91Activity.class);
                // position is looked up in patientManagerList, which relies on that list matching
                // the adapter's rows.
                intent.putExtra("PATIENTID", patientManagerList.get(position).getPatientId());
                intent.putExtra("DATAID", patientManagerList.get(position).getLastVisitData().getDataId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(int position) {

            }
        });
        //下拉刷新
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                Log.i("jsc","onRefresh()");
                // Pull-down always restarts from page 1 through the handler.
                handler.sendEmptyMessage(TYPE_LOAD);
            }

            @Override
            public void onLoadmore() {
                // Pull-up asks for the page after index.
                handler.sendEmptyMessage(TYPE_MORE);
            }
        });
    }
 private List<String> groups;
    private void initData() {

        Log.i("jsc","initData()1");

        showRecycleView();

        // The labels for the top dropdown. showWindow hands this list to PopAdapter, and a pick
        // copies the chosen label into the title.
        groups = new ArrayList<>();
        groups.add("全部");
        groups.add("已完成");
        groups.add("等待转换");

        // Posted on the main looper with a 1 ms delay, so callFresh runs on a later pass after
        // onResume has returned.
        new Handler().postDelayed(new Runnable() {
             @Override
             public void run() {
                springView.callFresh();
             }
            }, 1);

    }


    private void initView() {
      Log.i("jsc","initView()1");
        springView = (SpringView) findViewById(R.id.springview);
        emptyDataView = (EmptyDataView) findViewById(R.id.view_empty);
        errorView = (ErrorView) findViewById(R.id.view_error);
        tv_left = (ImageView) findViewById(R.id.tv_left);
        tv_right = (ImageView) findViewById(R.id.tv_right);
        // Title text that the dropdown's item click overwrites with the chosen label.
        tv_show_popwindow = (TextView) findViewById(R.id.tv_show_popwindow);
        ll_show_popwindow = (LinearLayout) findViewById(R.id.ll_show_popwindow);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        patientListAdapter = new PatientListAdapter(getActivity());
        mRecyclerView.setAdapter(patientListAdapter);// 设置适配器
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //刷新控件设置头布局和底布局
        springView.setType(SpringView.Type.FOLLOW);//模板样式
        springView.setHeader(new AliHeader(getActivity(), true));//true：是否显示更新时间，false：不显示更新时间
        springView.setFooter(new AliFooter(getActivity(), false));

    }

    //配置的信息保存到本地
    public void pushConfig() {
        // GETs ApiUrl.CONFIG for the current doctor's user id. Only when Result is 1 is the raw
        // Data string stored under "config". Other codes are ignored and network errors are only
        // logged.
        HttpManager.get()
                .url(ApiUrl.CONFIG)
                .addParams("id", App.getDoctor().getUserId())
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("jsc", "onError:");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        int code = response.optInt("Result");
                        String msg = response.optString("ErrorMsg");
                        String json = response.optString("Data");

                        Log.i("jsc", "data:" + json);
                        if (code == 1) {
                            BGSharedPreference.put(getContext(), "config", json);
                        }
                    }
                });
    }

    //获取配置
    public void pushConfig2() {
        // Same pattern as pushConfig. The request also carries source "2" and the id of the
        // project at App.project_index, and on Result 1 it stores Data under "GET_CONFIG_MENU_XC".
        HttpManager
                .get()
                .url(ApiUrl.CONFIG_XC_MENU)
                .addParams("userId", App.getDoctor().getUserId())
                .addParams("source", "2")
                .addParams("projectId", App.getDoctor().getProject().get(App.project_index).getId())
                .build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("jsc","onError:");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                int code = response.optInt("Result");
                String msg = response.optString("ErrorMsg");
                String json = response.optString("Data");

                Log.i("jsc","data:"+json);
                if (code == 1) {
                    BGSharedPreference.put(getContext(), "GET_CONFIG_MENU_XC", json);
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Uses reflection to null the support Fragment's private mChildFragmentManager after
            // detach, so this instance no longer holds its child manager. If the field is missing
            // or inaccessible, the exception is rethrown unchecked and the detach crashes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * List列表显示数据
     *
     * @param patientManagerEntities 数据源
     */
    @Override
    public void onSuccess(List<PatientManagerXc> patientManagerEntities) {
        Log.i("jsc","onSuccess");
        // Stops both the header and footer animations, whichever one started the request.
        springView.onFinishFreshAndLoad();//关闭刷新
        if (patientManagerEntities != null) {
            Log.i("jsc-onSuccess", "个数：" + patientManagerEntities.size());
            // Replaces the list with the incoming one and gives the adapter the same list. A null
            // result leaves the old rows in place but still switches to the empty view.
            patientManagerList = patientManagerEntities;
            patientListAdapter.setAdapterData(patientManagerEntities);
        }
        // Zero rows, or a null list, shows the empty layout; one or more rows shows the list.
        if (patientManagerEntities == null || patientManagerEntities.size() == 0) {//加载空白布局
            showEmptyView();
        } else {
            showRecycleView();
        }
    }

    /**
     * 往下加载更多
     *
     * @param patientManagerEntities
     */
    @Override
    public void onNexPage(List<PatientManagerXc> patientManagerEntities) {
        springView.onFinishFreshAndLoad();
        // Appends the new page to the current rows and hands the whole list back to the adapter.
        // An empty page leaves the rows unchanged and only shows a toast.
        patientManagerList.addAll(patientManagerEntities);
        patientListAdapter.setAdapterData(patientManagerList);
        if (patientManagerEntities.size() == 0) {
            T.showToast(getActivity(), "没有数据了");
        }
    }

    //访问失败
    @Override
    public void onError(String msg) {
        // Shows the message and switches to the error layout. Because that hides the SpringView,
        // the only way back is the error view's retry.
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
     * 显示失败页面
     */
    private void showErrorView() {
        // The three show methods keep exactly one of springView, emptyDataView and errorView
        // visible.
        springView.setVisibility(View.GONE);
        emptyDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示空页面
     */
    private void showEmptyView() {
        springView.setVisibility(View.GONE);
        emptyDataView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * 显示默认页面
     */
    private void showRecycleView() {
        springView.setVisibility(View.VISIBLE);
        emptyDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    PopAdapter popAdapter;//顶部popWindow
  /**
   * Dropdown selection index, where -1 means none. It is applied to the adapter only when the
   * popup is first built.
   */
  int tag = -1;
    private TextView tv_show_popwindow;//标题

   private void showWindow(View view){
       // The popup, its view and its adapter are built on the first call and reused after that, so
       // later calls only set options and show it.
       if(popupWindow==null){
           pop_view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list,null);
           linearLayout = (LinearLayout) pop_view.findViewById(R.id.ll_pop_bg);
           // Alpha ranges from 0 to 255, so 250 leaves the popup background almost opaque.
           linearLayout.getBackground().setAlpha(250);
           lv_pop_list = (ListView) pop_view.findViewById(R.id.lv_pop_list);
           popAdapter = new PopAdapter(getActivity(),groups);
           lv_pop_list.setAdapter(popAdapter);
           if(tag!=-1){
               popAdapter.setTag(tag);
           }
           // MATCH_PARENT makes the popup span the full width below the anchor.
           popupWindow = new PopupWindow(pop_view,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
       }
       popupWindow.setFocusable(true);
       popupWindow.setOutsideTouchable(true);
       // With a non-null background, outside touches and the back key dismiss the popup on older
       // platform versions.
       popupWindow.setBackgroundDrawable(new BitmapDrawable());
       // Anchors the popup directly under the tapped dropdown row.
       popupWindow.showAsDropDown(view);

       // Replaces the item listener on every show. A pick marks that position in the adapter,
       // writes its label into the title and closes the popup.
       popAdapter.setOnItemClick(new PopAdapter.onIitemClick() {
           @Override
           public void onClick(int pos) {
               popAdapter.setTag(pos);
               tv_show_popwindow.setText(groups.get(pos).toString());
               if(popupWindow != null){
                  popupWindow.dismiss();
               }

           }
       });
   }

    //加载与加载更多
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("jsc","handler");
            // Both cases create PatientMode lazily on first use. TYPE_LOAD sets index to 1 and
            // TYPE_MORE adds one before the request, so after pages 1 and 2 another load-more asks
            // for page 3.
            switch (msg.what){
                case TYPE_LOAD:
                    if (patientMode == null) patientMode = new PatientMode();
                    index = 1;
                    patientMode.getPatientData(Type_Web,
                            "","",
                            index, PatientFragment.this);
                    break;
                case TYPE_MORE:
                    if (patientMode == null) patientMode = new PatientMode();
                    index = index + 1;
                    patientMode.getPatientData(Type_Web,"", "",
                            index, PatientFragment.this);
                    break;

                default:
                    break;
            }

        }
    };


}
