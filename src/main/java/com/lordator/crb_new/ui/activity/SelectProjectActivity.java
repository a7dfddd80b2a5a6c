/*
 * Shows the projects returned for the current doctor in a vertical list and, when one is tapped,
 * records which of the doctor's projects it is, then closes with RESULT_OK. onCreate reads the
 * login flag, builds the list and header, requests the data and wires the clicks. The request's
 * onSuccess fills selectProjectList and the adapter, and onItemClick later flattens that list to
 * find the tapped project. The chosen index is kept both in shared preferences and in
 * App.project_index, and App.isToggle is raised. When the page is opened with the login flag, a
 * tap also starts HomeActivity before closing.
 */
package com.lordator.crb_new.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.adapter.SelectAdapter;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.BGSharedPreference;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.entity.SelectProject;
import com.lordator.crb_new.mvp.mode.Impl.SelectProjectImpl;
import com.lordator.crb_new.ui.widget.HeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择项目的页面
 **/

public class SelectProjectActivity extends BaseActivity implements SelectProjectImpl.IListening, SelectAdapter.InterfaceLister {
    /**
     * Despite its value, this is the intent extra key read into isLoginFlag, and callers put the
     * boolean under this key.
     */
    public static final String isLogin = "true";
    private HeadView headview;
    private RecyclerView mRecyclerView;
    private boolean isLoginFlag = false;
    private SelectAdapter selectAdapter;
    private List<SelectProject> selectProjectList;

    /**
     * 设置显示主界面布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_project);
        // The default is false, so a caller that sets no extra gets a plain close without
        // HomeActivity.
        isLoginFlag = getIntent().getBooleanExtra(isLogin, false);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        headview.setOnHeadViewClickListener(new HeadView.OnHeadViewClickListener() {
            @Override
            public void onLeft(ImageView ivleft) {

            }

            @Override
            public void onRight(ImageView ivright) {
                // The right header button closes with RESULT_OK without changing the stored
                // project index.
                setResult(RESULT_OK);
                SelectProjectActivity.this.finish();
            }
        });
        selectAdapter.setOnClick(this);
    }

    private void initData() {
        // Results arrive through onSuccess or onFail on this activity, and until then
        // selectProjectList stays null.
        new SelectProjectImpl().getProject(App.getDoctor().getUserId(), this);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        selectAdapter = new SelectAdapter();
        mRecyclerView.setAdapter(selectAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        headview = (HeadView) findViewById(R.id.headview);

    }

    @Override
    public void onSuccess(List<SelectProject> selectProjectList) {
        // A null list is ignored, which leaves the earlier data and adapter as they were.
        if (selectProjectList != null) {
            Log.i("SelectProjectActivity:", "onSuccess: " + selectProjectList.size());
            this.selectProjectList = selectProjectList;
            selectAdapter.setData(selectProjectList);
        }

    }

    @Override
    public void onFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onItemClick(int position) {
        try {
            Log.i("jsc", "onItemClick: " + position);
            Log.i("jsc", "onItemClick: " + App.getDoctor().toString());
            // Position counts the projects of all groups in order. Any failure here, such as a
            // list that hasn't loaded yet, is logged and swallowed, and the page still closes below.
            List<SelectProject.OwnProjectBean> projects = new ArrayList<>();
            for (SelectProject domain : selectProjectList) projects.addAll(domain.getOwnProject());
            setProjectIndex(projects.get(position).getProjectId());
            App.isToggle = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isLoginFlag) {//是不是从登录来的
            Intent intent = new Intent(SelectProjectActivity.this, HomeActivity.class);
            startActivity(intent);
        }
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Matches by id against the doctor's own project list and stores the index found; with no
     * match nothing is stored, and since the loop doesn't stop early a duplicate id keeps the last
     * match, e.g. ids [a, b, a] looked up with a give 2.
     */
    private void setProjectIndex(String projectId) {
        List<Doctor.ProjectBean> projects = App.getDoctor().getProject();
        if (projects != null) {
            for (int i = 0; i < projects.size(); i++) {
                if (projects.get(i).getId().equals(projectId)) {
                    BGSharedPreference.put(this, "GET_PROJECT_INDEX", i);
                    App.project_index = i;
                }
            }
        }
    }


}
