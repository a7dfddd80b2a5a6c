/*
 * Searches either follow-up items or patients, chosen once from the FOLLOW boolean extra, and
 * lists the results in a pull-to-refresh list. Each non-empty edit of the search box and each pull
 * stores or reuses the term in tag. It then posts TYPE_LOAD or TYPE_MORE to the matching Handler,
 * which keeps the page counter and calls FollowItemMode or PatientMode with this activity as the
 * listener. Results come back through the two callback interfaces, which fill the adapter and
 * switch between the list, empty and error panels. Tapping a patient opens PatientDetailsActivity
 * with that row's fields.
 */
package com.lordator.crb_new.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordator.crb_new.R;
import com.lordator.crb_new.adapter.FollowItemAdapter;
import com.lordator.crb_new.adapter.PatientListAdapter;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.Constant;
import com.lordator.crb_new.common.DialogUtil;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.entity.FollowItem;
import com.lordator.crb_new.entity.PatientManagerXc;
import com.lordator.crb_new.mvp.mode.Impl.FollowItemMode;
import com.lordator.crb_new.mvp.mode.PatientMode;
import com.lordator.crb_new.ui.widget.EmptyDataView;
import com.lordator.crb_new.ui.widget.ErrorView;
import com.lordator.crb_new.ui.widget.SpacesItemDecoration;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

// 搜索患者准备
public class PatientSearchActivity extends BaseActivity implements PatientMode.PatientCallBack, FollowItemMode.FollowItemLinsener {
    /**
     * Intent extra key read in onCreate. When it is true the screen searches follow-up items;
     * otherwise it searches patients.
     */
    public static final String Follow = "FOLLOW";
    boolean followFlag = false;
    @BindView(R.id.et_express)
    EditText etExpress;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_cacanl)
    TextView textCacanl;
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * Item clicks index into this list, so it must hold the same entries, in the same order, that
     * were last given to patientListAdapter. onSuccess and onNexPage both keep the two in step.
     */
    private List<PatientManagerXc> patientManagerList = new ArrayList<>();
    private PatientListAdapter patientListAdapter = new PatientListAdapter(this);
    /**
     * Follow-up rows shown so far: homeSucess replaces the list and homeSucessMore appends to it.
     */
    private List<FollowItem> followItem = new ArrayList<>();
    private FollowItemAdapter followItemAdapter = new FollowItemAdapter();
    /**
     * Set only in initView, to whichever of the two adapters followFlag selects.
     */
    private RecyclerView.Adapter adapter;
    private ErrorView errorView;
    private EmptyDataView emptyDataView;
    /**
     * Shared by both handlers, so a pull reuses the last term typed. Before anything is typed it
     * is null, and a pull sends null as the term.
     */
    private String tag;//搜索的内容
    private PatientMode patientMode;
    private FollowItemMode followItemMode;
    private final int TYPE_LOAD = 1;
    private final int TYPE_MORE = 2;
    /**
     * Page counters that start at 1: index for follow-up items and patientIndex for patients. Each
     * handler resets its own counter to 1 on TYPE_LOAD and adds 1 before the request on TYPE_MORE.
     */
    private int index = 1, patientIndex = 1;
    /**
     * Built with the default constructor, so messages run on the looper of the thread that creates
     * the activity, and each request starts on a later pass rather than inside the listener that
     * posted it. The mode object is created on first use. Example: a refresh asks for page "1",
     * then two load-mores ask for "2" and "3". The counter moves before the call and nothing here
     * moves it back.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("jsc", "handler");
            // Clears any empty or error panel before the request, so that new results land in a
            // visible list.
            showRecycleView();
            switch (msg.what) {
                case TYPE_LOAD:
                    if (followItemMode == null) {
                        followItemMode = new FollowItemMode();
                    }
                    index = 1;
                    followItemMode.getFollowItem("", tag, String.valueOf(index), PatientSearchActivity.this);
                    break;
                case TYPE_MORE:
                    if (followItemMode == null) {
                        followItemMode = new FollowItemMode();
                    }
                    index += 1;
                    followItemMode.getFollowItem("", tag, String.valueOf(index), PatientSearchActivity.this);
                    break;
            }

        }
    };
    /**
     * Same flow as handler, but for patients, with patientIndex passed as an int. For example, a
     * refresh followed by one load-more requests pages 1 and then 2.
     */
    Handler handlerPatient = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("jsc", "handler");
            showRecycleView();
            switch (msg.what) {
                case TYPE_LOAD:
                    if (patientMode == null) {
                        patientMode = new PatientMode();
                    }
                    patientIndex = 1;
                    patientMode.getPatientData(tag, "", "",patientIndex, PatientSearchActivity.this);
                    break;
                case TYPE_MORE:
                    if (patientMode == null) {
                        patientMode = new PatientMode();
                    }
                    patientIndex += 1;
                    patientMode.getPatientData(tag, "", "",patientIndex, PatientSearchActivity.this);
                    break;
            }

        }
    };

    /**
     * The order matters: bind must fill the view fields, and followFlag must be read, before
     * initView uses both to set up the list and pick the adapter.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_search);
        ButterKnife.bind(this);
        followFlag = getIntent().getBooleanExtra(Follow, false);
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new AliHeader(this, true));
        springview.setFooter(new AliFooter(this, false));
        emptyDataView = findViewById(R.id.view_empty);
        errorView = findViewById(R.id.view_error);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(Constant.dip2px(this, 9)));
        if (followFlag) {
            adapter = followItemAdapter;//随访
        } else {
            adapter = patientListAdapter;//永久患者
        }
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        showRecycleView();
    }


    private void initEvent() {
        // Pulls never change tag, so a refresh or a load-more repeats the search for the last term
        // typed.
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (followFlag) {
                    //刷新随访数据
                    handler.sendEmptyMessage(TYPE_LOAD);

                } else {
                    //刷新永久患者数据
                    handlerPatient.sendEmptyMessage(TYPE_LOAD);
                }
            }

            @Override
            public void onLoadmore() {
                if (followFlag) {
                    //加载更多随访数据
                    handler.sendEmptyMessage(TYPE_MORE);

                } else {
                    //加载更多永久患者数据
                    handlerPatient.sendEmptyMessage(TYPE_MORE);
                }
            }
        });
        etExpress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs on every change, so typing "abc" posts three TYPE_LOAD messages with the terms
            // "a", "ab" and "abc", each restarting at page 1. Clearing the box sends no request.
            // It only hands null to the adapter in use and leaves tag, the stored lists and the
            // visible panel as they were.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    if (followFlag) {
                        //搜索随访
                        followItemAdapter.setAdapterData(null);
                    } else {
                        //搜索永久患者
                        patientListAdapter.setAdapterData(null);
                    }
                } else {
                    showRecycleView();
                    tag = etExpress.getText().toString();
                    if (!TextUtils.isEmpty(tag)) {
                        if (followFlag) {
                            handler.sendEmptyMessage(TYPE_LOAD);
                        } else {
                            handlerPatient.sendEmptyMessage(TYPE_LOAD);
                        }
                    } else {
                        Toast.makeText(PatientSearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The position is looked up in patientManagerList, so it must match the adapter's rows.
        // The eight extras copy that patient's fields under these string keys.
        patientListAdapter.setOnItemClickListener(new PatientListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(PatientSearchActivity.this, PatientDetailsActivity.class);
                intent.putExtra("HOSTID", patientManagerList.get(position).getHosId());
                intent.putExtra("sex", patientManagerList.get(position).getSex());
                intent.putExtra("age", patientManagerList.get(position).getAge());
                intent.putExtra("name", patientManagerList.get(position).getPatientName());
                intent.putExtra("phone", patientManagerList.get(position).getMobile());
                intent.putExtra("nexttime", patientManagerList.get(position).getNextVisitTime());
                intent.putExtra("patientid", patientManagerList.get(position).getPatientId());
                intent.putExtra("patientnumber", patientManagerList.get(position).getPatientNumber());
                startActivity(intent);
            }

            @Override
            public void onLongClick(int position) {

            }
        });
    }

    /**
     * Appends a further page to the stored list and hands the whole list to the adapter again. An
     * empty page adds nothing and, unlike onSuccess, does not switch to the empty panel.
     */
    @Override
    public void onNexPage(List<PatientManagerXc> patientManagerList) {
        this.patientManagerList.addAll(patientManagerList);
        patientListAdapter.setAdapterData(this.patientManagerList);
    }

    private void initData() {

    }

    /**
     * Each of the three show methods makes exactly one of the list, empty and error panels
     * visible.
     */
    private void showErrorView() {
        springview.setVisibility(View.GONE);
        emptyDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        springview.setVisibility(View.GONE);
        emptyDataView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    private void showRecycleView() {
        springview.setVisibility(View.VISIBLE);
        emptyDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Keeps a reference to the received list instead of copying it, so later onNexPage pages are
     * appended to that same list. A non-empty result relies on the list panel that the handler
     * already made visible.
     */
    @Override
    public void onSuccess(List<PatientManagerXc> patientManagerXcList) {
        if (patientListAdapter != null) {
            patientManagerList = patientManagerXcList;
            patientListAdapter.setAdapterData(patientManagerXcList);
            if (patientManagerXcList.size() == 0) {
                showEmptyView();
            }
        }
    }

    /**
     * Swaps the list for the error panel. The next request made through either handler switches
     * back to the list.
     */
    @Override
    public void onError(String msg) {
        showErrorView();
        T.showToast(this, msg);
    }

    @Override
    public void onShowLoading() {
        Log.i("jsc", "onShowLoading()");
        DialogUtil.showRoundProcessDialog(this);
    }

    /**
     * Closes the dialog that onShowLoading opened, and ends the pull so that the header or footer
     * does not stay open.
     */
    @Override
    public void onEndLoading() {
        Log.i("jsc", "onEndLoading()");
        DialogUtil.closeDialog();
        springview.onFinishFreshAndLoad();
    }

    /**
     * The generated binder also wires this to the cancel text; it closes the screen.
     */
    @OnClick(value = R.id.text_cacanl)
    public void onClick() {
        finish();
    }

    /**
     * Replaces the follow-up rows with a fresh first page. With zero items the screen switches to
     * the empty panel, and the empty list is still handed to the adapter.
     */
    @Override
    public void homeSucess(List<FollowItem> followItems) {
        Log.i("jsc", "homeSucess: " + followItems.size());
        springview.onFinishFreshAndLoad();
        if (followItemAdapter != null) {
            followItem = followItems;
            if (followItems.size() == 0) {
                showEmptyView();
            }
            followItemAdapter.setAdapterData(followItem);
        }
    }

    /**
     * An empty page only shows a "no more data" toast and leaves the rows as they were. Otherwise
     * the page is appended to followItem and the whole list is set again. The page counter in
     * handler has already moved on either way.
     */
    @Override
    public void homeSucessMore(List<FollowItem> followItems) {
        springview.onFinishFreshAndLoad();
        if (followItemAdapter != null) {
            if (followItems.size() == 0) {
                Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
                return;
            }
            followItem.addAll(followItems);
            followItemAdapter.setAdapterData(followItem);
        }
    }

    @Override
    public void homeFail(String msg) {
        // Ends the pull and shows a toast. The visible panel stays as it was, and the "" prefix
        // turns a null msg into the text "null".
        springview.onFinishFreshAndLoad();
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }
}
