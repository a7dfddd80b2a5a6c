/*
 * Shows the signed-in doctor's messages as a paged list with pull-to-refresh and load-more, and
 * opens a details screen on tap. getData asks MessageMode for page index for the current user, and
 * the answer comes back through getList or messageEntitysFail. A null messageEntities marks the
 * next answer as a first page, which replaces the list and switches between the list and the
 * no-data view; any later answer is appended. Refresh and a details result of 8 reset to page 1,
 * load-more moves forward one page, and a failure or an empty further page steps back.
 */
package com.lordator.crb_new.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.adapter.HomeMessageAdapter;
import com.lordator.crb_new.base.BaseFragment;
import com.lordator.crb_new.entity.MessageEntity;
import com.lordator.crb_new.mvp.mode.MessageMode;
import com.lordator.crb_new.ui.activity.IdCardOcrActivity;
import com.lordator.crb_new.ui.activity.MessageDetailsActivity;
import com.lordator.crb_new.ui.widget.HeadView;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

/**
 * 消息页面
 */
public class BasicDataragment extends BaseFragment implements MessageMode.MessageLinsenter {
    HeadView mHeadView;
    RecyclerView mRecyclerView;
    /**
     * Page number sent with each request, starting at 1.
     */
    int index = 1;
    SpringView springview;
    private HomeMessageAdapter homeMessageAdapter;
    private MessageMode messageMode;
    LinearLayout llNoData;
    private List<MessageEntity> messageEntities = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One inflated view is kept across view recreations. If it is still attached to an old
        // parent it must be removed first, because Android allows a view only one parent.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_basic, null);
        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        // Cleared so the first answer after the view is built replaces the list instead of
        // appending to it.
        messageEntities = null;
        ButterKnife.bind(this, mContentView);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new AliHeader(getActivity(), true));
        springview.setFooter(new AliFooter(getActivity(), false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        homeMessageAdapter = new HomeMessageAdapter();
        mRecyclerView.setAdapter(homeMessageAdapter);
        initData();
        getData();
        mHeadView.setOnHeadViewClickListener(new HeadView.OnHeadViewClickListener() {
            @Override
            public void onRight(ImageView ivright) {

                startActivity(new Intent(getActivity(), IdCardOcrActivity.class));
            }

            @Override
            public void onLeft(ImageView ivleft) {

            }
        });

        homeMessageAdapter.setiClick(new HomeMessageAdapter.IClick() {
            @Override
            public void onItemClick(int position) {
                // The rows the list shows: the field is null while a refresh runs.
                List<MessageEntity> messageEntities = homeMessageAdapter.getMessageEntities();
                Intent intent = new Intent(getActivity(), MessageDetailsActivity.class);
                intent.putExtra("TIME_MessageDetailsActivity", messageEntities.get(position).getSendTime());
                intent.putExtra("CONTENT_MessageDetailsActivity", messageEntities.get(position).getContent());
                intent.putExtra("TITLE_MessageDetailsActivity", messageEntities.get(position).getTitle());
                intent.putExtra("MESSAGE_ID_MessageDetailsActivity", messageEntities.get(position).getId());
                intent.putExtra("ISREAD_MessageDetailsActivity", messageEntities.get(position).getIsRead());
                // Request code 1; onActivityResult reloads when the details screen returns result
                // 8.
                startActivityForResult(intent, 1);
            }
        });

        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                messageEntities = null;
                index = 1;
                getData();
            }

            @Override
            public void onLoadmore() {

                // For example, index 2 becomes 3 here; if page 3 comes back null, getList sets it
                // back to 2.
                index++;
                getData();
            }
        });
        return mContentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any started screen that returns 8 reloads from page
        // 1.
        if (resultCode == 8) {
            messageEntities = null;
            index = 1;
            getData();
        }
    }

    private void initData() {
        messageMode = new MessageMode();
    }

    private void getData() {
        // The page goes as a decimal string, for example "3".
        messageMode.getMessageList(App.getDoctor().getUserId(), "" + index, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void getList(List<MessageEntity> messageEntities) {
        // A list is already held, so this answer is a further page. Null means there are no more
        // pages, while an empty list appends nothing.
        if (this.messageEntities != null) {
            if (messageEntities == null) {
                Toast.makeText(getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                index--;
                springview.onFinishFreshAndLoad();
                return;
            } else {
                this.messageEntities.addAll(messageEntities);
            }
        } else {
            // This is a first page, and a null or empty answer shows the no-data view instead of
            // the list.
            if (messageEntities == null || messageEntities.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            // The list object passed in is kept and later pages are appended to it, so the adapter
            // is handed the same list each time.
            this.messageEntities = messageEntities;
        }
        homeMessageAdapter.setMessageEntities(this.messageEntities);
        springview.onFinishFreshAndLoad();
    }

    @Override
    public void messageEntitysFail(String msg) {
        // Steps back the page so the next load-more asks for the same page again; the no-data view
        // appears only if no list is held yet.
        index--;
        Toast.makeText(mActivity, "" + msg, Toast.LENGTH_SHORT).show();
        springview.onFinishFreshAndLoad();
        if (messageEntities == null) {
            mRecyclerView.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }
}
