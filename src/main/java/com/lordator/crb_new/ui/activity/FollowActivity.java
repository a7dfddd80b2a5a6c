/*
 * Shows follow-up reminders page by page, loading them through FollowItemMode with SpringView's
 * pull-to-refresh and load-more gestures. The page number index is shared between the gesture
 * listeners and the callbacks: refresh resets it to 1, load-more raises it, and an empty or failed
 * page lowers it again. homeSucess replaces the shown list, and homeSucessMore appends to it.
 */
package com.lordator.crb_new.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lordator.crb_new.R;
import com.lordator.crb_new.adapter.FollowItemAdapter;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.Constant;
import com.lordator.crb_new.entity.FollowItem;
import com.lordator.crb_new.mvp.mode.Impl.FollowItemMode;
import com.lordator.crb_new.ui.widget.HeadView;
import com.lordator.crb_new.ui.widget.SpacesItemDecoration;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

/**
 * 随访提醒列表（首页"随访提醒"进入），下拉刷新、上拉加载更多；右上角搜索随访
 */
public class FollowActivity extends BaseActivity implements FollowItemMode.FollowItemLinsener {
    private HeadView mHeadView;
    private SpringView springview;
    private RecyclerView mRecyclerView;
    private View llNoData;
    private FollowItemAdapter followItemAdapter = new FollowItemAdapter();
    private FollowItemMode followItemMode = new FollowItemMode();
    /**
     * Set by homeSucess; homeSucessMore appends to it, so a first page must have arrived before a
     * later one.
     */
    private List<FollowItem> followItems;
    /**
     * One-based page number; after two load-mores it is 3, and if page 3 comes back empty it drops
     * to 2, so the next load-more asks for page 3 again.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        initView();
        initEvent();
        getData();
    }

    private void initView() {
        mHeadView = (HeadView) findViewById(R.id.mHeadView);
        springview = (SpringView) findViewById(R.id.springview);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        llNoData = findViewById(R.id.ll_no_data);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new AliHeader(this, true));
        springview.setFooter(new AliFooter(this, false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Converts the 9dp gap between items to pixels for the current screen.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(Constant.dip2px(this, 9)));
        mRecyclerView.setAdapter(followItemAdapter);
    }

    private void initEvent() {
        mHeadView.setOnHeadViewClickListener(new HeadView.OnHeadViewClickListener() {
            @Override
            public void onLeft(ImageView mLeft) {
                finish();
            }

            @Override
            public void onRight(ImageView mRigth) {
                Intent intent = new Intent(FollowActivity.this, PatientSearchActivity.class);
                // Opens the patient search with its Follow extra set to true.
                intent.putExtra(PatientSearchActivity.Follow, true);
                startActivity(intent);
            }
        });
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                index = 1;
                getData();
            }

            @Override
            public void onLoadmore() {
                index++;
                getData();
            }
        });
    }

    private void getData() {
        // The page number is sent as a string along with two empty strings.
        followItemMode.getFollowItem("", "", String.valueOf(index), this);
    }

    @Override
    public void homeSucess(List<FollowItem> list) {
        // Every callback ends the refresh or load animation, so the spinner never stays on.
        springview.onFinishFreshAndLoad();
        followItems = list;
        followItemAdapter.setAdapterData(followItems);
        // The no-data view appears only when the first page has no items.
        llNoData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void homeSucessMore(List<FollowItem> list) {
        springview.onFinishFreshAndLoad();
        // An empty page means there is no more data, so the increment from onLoadmore is undone
        // and the list is left as it is.
        if (list.size() == 0) {
            index--;
            showToast("没有更多数据");
            return;
        }
        followItems.addAll(list);
        followItemAdapter.setAdapterData(followItems);
    }

    @Override
    public void homeFail(String msg) {
        springview.onFinishFreshAndLoad();
        // Only pages above 1 are rolled back: a failed refresh keeps index at 1, and a failed load
        // of page 4 returns it to 3.
        if (index > 1) {
            index--;
        }
        showToast("" + msg);
    }
}
