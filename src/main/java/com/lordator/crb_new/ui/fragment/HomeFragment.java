/*
 * Shows a home dashboard of three running-number totals, two case counts and a monthly bar chart
 * drawn by a JavaScript page in a WebView. onCreateView inflates or reuses the layout, binds the
 * views and loads the chart page; when that page finishes loading, a Handler message triggers
 * initData, which asks HomeDataPresenterImpl for data for the current doctor and project. The
 * presenter answers through the HomeDataView callbacks: success fills the numbers and pushes chart
 * arrays into the page through javascript: URLs, failure shows the empty view, and onHomeDataBelow
 * ends the pull-to-refresh. projectId comes from App's doctor at App.project_index.
 */
package com.lordator.crb_new.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseFragment;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.entity.HomeData;
import com.lordator.crb_new.mvp.presenter.Impl.HomeDataPresenterImpl;
import com.lordator.crb_new.mvp.view.HomeDataView;
import com.lordator.crb_new.ui.activity.FollowActivity;
import com.lordator.crb_new.ui.activity.HomeActivity;
import com.lordator.crb_new.ui.activity.PatientSearchActivity;
import com.lordator.crb_new.ui.activity.WebViewActivity;
import com.lordator.crb_new.ui.widget.ErrorView;
import com.lordator.crb_new.ui.widget.HeadView;
import com.chaychan.viewlib.NumberRunningTextView;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeDataView {

    private static final String TAG = "HomeFragment";
    ErrorView errorView;
    LinearLayout mLoadView;
    SpringView springview;
    NumberRunningTextView tvSuccessAmount;
    NumberRunningTextView tvThisMoth;
    NumberRunningTextView tvWaitTransFrom;
    TextView tvFailureCount;
    TextView tvLook;
    RelativeLayout rlDoubtCount;
    ImageView ivHelpe;
    HeadView mHeadView;
    WebView mWebView;
    LinearLayout llNodata;
    TextView tvFailureCount2;
    TextView tvLook2;
    RelativeLayout rlDoubtCount2;
    /**
     * Filled lazily from getActivity() by the refresh and head-view listeners; the cast requires
     * the host to be a HomeActivity.
     */
    HomeActivity homeActivity;
    private HomeDataPresenterImpl homeDataPresenter;
    /**
     * Last successful result; pin reads this field, not the callback argument.
     */
    HomeData homeData;
    /**
     * Unbinder from the most recent ButterKnife.bind call, released in onDestroy.
     */
    private Unbinder bind;
    /**
     * Project id sent with each data request; updated in onCreateView and onResume but not on
     * pull-to-refresh.
     */
    private String projectId = "";
    /**
     * Message code posted once the chart page has finished loading.
     */
    private final int LOAD_DATA = 1111;

    /**
     * Runs initData on this handler's looper thread, so the first request starts only after the
     * chart page's script has loaded.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == LOAD_DATA) {
                initData();
            }
        }
    };
    int retryCount = 4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An existing mContentView is reused, but it must first leave its old parent, because a
        // view can have only one parent and adding it again would throw.
        if (mContentView == null) {
            Log.i(TAG, "onCreateView:null ");
            mContentView = inflater.inflate(R.layout.fragment_home, null);
        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
            Log.i(TAG, "onCreateView:!null ");
        }
        // Indexes the doctor's project list with App.project_index, so that index must be within
        // the list's range.
        projectId = App.getDoctor().getProject().get(App.project_index).getId();
        // Binding is redone on every call so the fields point at views of the current content
        // view.
        bind = ButterKnife.bind(this, mContentView);
        initView();
        initWebView();

        // The left head button leads to intentSelect, so it is hidden when the doctor has exactly
        // one project.
        if (App.getDoctor() != null && App.getDoctor().getProject() != null) {
            if (App.getDoctor().getProject().size() == 1) {
                mHeadView.getmLeft().setVisibility(View.GONE);
            } else {
                mHeadView.getmLeft().setVisibility(View.VISIBLE);
            }
        }
        String projectName = App.getDoctor().getProject().get(App.project_index).getProjectName();
        mHeadView.setTitle(projectName);
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated: ");
        initEvent();
    }

    private void initWebView() {

        mWebView.getSettings().setJavaScriptEnabled(true);//设置可执行JavaScript脚本

        // Loading is asynchronous; onPageFinished posts LOAD_DATA, so data is requested only once
        // the page's setData, setValueData and create functions can receive it.
        mWebView.loadUrl("file:///android_asset/echartbar.html");
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handler.sendEmptyMessage(LOAD_DATA);
            }
        });
    }

    private void initView() {
        // Pull-to-refresh uses a following header, and its listener drives the reload.
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new AliHeader(getActivity(), true));
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The title and data reload run only when App has a doctor, while checkUpdate runs
                // on every refresh.
                if (homeActivity == null) {
                    homeActivity = (HomeActivity) getActivity();
                }
                if (App.getDoctor() != null) {
                    String projectName = App.getDoctor().getProject().get(App.project_index).getProjectName();
                    mHeadView.setTitle(projectName);
                    // initData sends the stored projectId, not one re-read from the current index.
                    initData();
                    homeActivity.getConfig();
                }
                homeActivity.checkUpdate();

            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (App.getDoctor() != null) {
            projectId = App.getDoctor().getProject().get(App.project_index).getId();
            Log.i(TAG, "onResume: " + App.project_index);
            Log.i(TAG, "onResume: " + App.getDoctor().toString());
            String projectName = App.getDoctor().getProject().get(App.project_index).getProjectName();
            mHeadView.setTitle(projectName);
        }
    }

    private void initData() {
        Log.i(TAG, "initData: ");
        // A new presenter is created per request with this fragment as its view.
        homeDataPresenter = new HomeDataPresenterImpl(this);
        homeDataPresenter.getHomeData(App.getDoctor().getUserId(), projectId);
    }

    private void initEvent() {
        mHeadView.setOnHeadViewClickListener(new HeadView.OnHeadViewClickListener() {
            @Override
            public void onLeft(ImageView ivleft) {
                // Lazily caches the host activity, which must be a HomeActivity.
                if (homeActivity == null) {
                    homeActivity = (HomeActivity) getActivity();
                }
                homeActivity.intentSelect();
            }

            @Override
            public void onRight(ImageView ivright) {
                startActivity(new Intent(getActivity(), PatientSearchActivity.class));
            }
        });

        errorView.setOnRefreshLinstener(new ErrorView.onRefreshLinstener() {
            @Override
            public void onRefresh(View view) {

            }
        });

        // rlDoubtCount2 opens FollowActivity, unlike rlDoubtCount, which the binder routes to
        // onViewClicked.
        rlDoubtCount2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FollowActivity.class));
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "onAttach: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After the superclass detach, the support Fragment's private mChildFragmentManager is set
        // to null by reflection; if the field is missing or inaccessible the exception is rethrown
        // unchecked and detach fails.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        // Only the Unbinder from the latest onCreateView is released, and just once, since a
        // second unbind throws.
        if (bind != null) {
            bind.unbind();
        }

    }

    @Override
    public void onHomeDataBefor() {

    }

    @Override
    public void onHomeDataSuccees(HomeData homeData) {
        Log.i(TAG, "onHomeDataSuccees: ");
        if (homeData != null) {
            // Must be stored before pin runs, because pin reads the field.
            this.homeData = homeData;
            // Concatenating with an empty string turns each amount into the string form the
            // running-number view takes.
            tvSuccessAmount.setContent("" + homeData.getAllInAmount());
            tvThisMoth.setContent("" + homeData.getThisMonthInAmount());
            tvWaitTransFrom.setContent("" + homeData.getTransformingAmount());
            tvFailureCount2.setText(homeData.getVisitRemindCount() + "例");
            tvFailureCount.setText(homeData.getTransfromProblemAmount() + "例");
            String[] monthsAndValues = pin();
            // The page's functions are called in order: both arrays are set before create, each
            // passed as the array literal pin built.
            mWebView.loadUrl("javascript:setData(" + monthsAndValues[0] + ")");
            mWebView.loadUrl("javascript:setValueData(" + monthsAndValues[1] + ")");
            mWebView.loadUrl("javascript:create()");
        } else {
            // A null result shows a failure toast and leaves the current numbers and chart
            // unchanged.
            Toast.makeText(getContext(), "数据失败", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 数据拼接
     */
    private String[] pin() {
        // Builds two JavaScript array literals, keys and values, from the first chart's entries;
        // for example entries a=5 and b=7 give ['a','b' and ['5','7' before padding and the
        // closing bracket, with every value quoted as a string.
        StringBuffer monSB = new StringBuffer();
        StringBuffer valueSB = new StringBuffer();
        if (homeData != null) {
            List<HomeData.ChartBean> chart = homeData.getChart();
            if (chart != null && chart.size() != 0) {

                List<HomeData.ChartBean.ChartDataBean> chartData = chart.get(0).getChartData();
                if (chartData != null && chartData.size() != 0) {
                    // Having data shows the chart and hides the empty layout; defaultdata does the
                    // opposite.
                    llNodata.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    monSB.append("[");
                    valueSB.append("[");
                    for (int i = 0; i < chartData.size(); i++) {
                        monSB.append("'");
                        valueSB.append("'");
                        monSB.append(chartData.get(i).getKey());
                        valueSB.append(chartData.get(i).getValue());
                        // Every entry but the last is followed by a quote and comma, so pin's
                        // output ends on a closing quote with no trailing comma.
                        if (i != chartData.size() - 1) {
                            monSB.append("',");
                            valueSB.append("',");
                        } else {
                            monSB.append("'");
                            valueSB.append("'");
                        }
                    }
                    // Fewer than six entries are padded to exactly six by repair before the
                    // closing brackets are added.
                    if (chartData.size() < 6) {
                        repair(monSB, valueSB, chartData);
                    }
                    monSB.append("]");
                    valueSB.append("]");
                } else {
                    // With no entries the buffers stay empty, so pin returns two empty strings.
                    defaultdata(monSB, valueSB);
                }

            } else {
                defaultdata(monSB, valueSB);
            }
        } else {
            defaultdata(monSB, valueSB);
        }
        return new String[]{monSB.toString(), valueSB.toString()};
    }

    private void repair(StringBuffer monSB, StringBuffer valueSB, List<HomeData.ChartBean.ChartDataBean> chartData) {
        // Continues the months from the last key read as yyyy-MM: with two entries, four more
        // follow, each one month after the previous, each with value 0, giving six in total.
        String key = chartData.get(chartData.size() - 1).getKey();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        Date curDate = null;
        try {
            curDate = formatter.parse(key);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(curDate);
            // The comma joins the padding to the last existing entry, which pin closed without
            // one.
            monSB.append(",");
            valueSB.append(",");
            for (int i = 0; i < 6 - chartData.size(); i++) {
                monSB.append("'");
                valueSB.append("'");
                calendar.add(Calendar.MONTH, 1);
                monSB.append(formatter.format(calendar.getTime()));
                valueSB.append(0);
                // The last padded entry ends with only a quote, so the caller's closing bracket
                // follows directly.
                if (i != 6 - chartData.size() - 1) {
                    monSB.append("',");
                    valueSB.append("',");
                } else {
                    monSB.append("'");
                    valueSB.append("'");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void defaultdata(StringBuffer monSB, StringBuffer valueSB) { //无数据时隐藏图表，显示空视图

        // The buffer arguments are not read, so onHomeDataFail can pass null for both.
        llNodata.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    @Override
    public void onHomeDataFail(String msg) {

        // Any exception from the toast or the view update is printed instead of propagating to the
        // presenter.
        try {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            defaultdata(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHomeDataBelow() {
        // Stops the pull-to-refresh header once the presenter reports the request finished.
        springview.onFinishFreshAndLoad();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onViewClicked(View view) {
        // Reached from the binder's listeners for rl_doubt_count and iv_helpe; any other id falls
        // through to the empty default.
        switch (view.getId()) {
            case R.id.rl_doubt_count:
                ((HomeActivity) getActivity()).switchPage();
                break;
            case R.id.iv_helpe:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The help page gets the current project's id as a query parameter, and isRight is
                // passed as the string "false", not a boolean.
                intent.putExtra("url", ApiUrl.HELPE_URL + "?projectId=" + App.getDoctor().getProject().get(App.project_index).getId());
                intent.putExtra("name", "新手入门手册");
                intent.putExtra("isRight", "false");
                startActivity(intent);
                break;
            default:

                break;
        }
    }
}
