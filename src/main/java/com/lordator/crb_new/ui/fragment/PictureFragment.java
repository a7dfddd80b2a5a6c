/*
 * Shows the pictures for one patient visit in a list and keeps a selection or delete mode in step
 * with the host FollowDetailsActivity. newInstance stores the patient and visit ids as arguments.
 * Each onResume reads them back and asks a new FollowDetailsMode for data, which reports through
 * the loading, success and error callbacks. When attached to a FollowDetailsActivity, the fragment
 * registers itself as that activity's FragmentBack. A long press in the adapter sets the
 * activity's picture-back flag and title, and onBack reverses both while that flag is set.
 */
package com.lordator.crb_new.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordator.crb_new.R;
import com.lordator.crb_new.adapter.PictureAdapter;
import com.lordator.crb_new.adapter.PictureListAdapter;
import com.lordator.crb_new.base.BaseFragment;
import com.lordator.crb_new.common.DialogUtil;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.entity.Picture;
import com.lordator.crb_new.interface_pack.FragmentBack;
import com.lordator.crb_new.mvp.mode.FollowDetailsMode;
import com.lordator.crb_new.ui.activity.FollowDetailsActivity;

import java.util.List;

public class PictureFragment extends BaseFragment implements FollowDetailsMode.FollowDetailsCallback, FragmentBack {

    private ListView my_listview;
    private RecyclerView my_recycler;
    private PictureAdapter pictureAdapter;
    private PictureListAdapter pictureListAdapter;
    private String patientId,visitId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.i("jsc", "onAttach: activity");
        // Registration only happens for a FollowDetailsActivity host, which is why the casts in
        // onBack can assume that host type.
        if (activity instanceof FollowDetailsActivity) {
            ((FollowDetailsActivity) activity).setFragmentBack(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i("jsc", "onAttach: context");
    }

    @Override
    public void onPause() {
        Log.i("jsc", "onPause:");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.i("jsc", "onStop:");
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters and clears the flag, so the activity stops routing back presses to a
        // detached fragment.
        if (getActivity() instanceof  FollowDetailsActivity){
            ((FollowDetailsActivity) getActivity()).setFragmentBack(null);
            ((FollowDetailsActivity) getActivity()).setIsPicktureBack(false);
        }
    }

    //创建该Fragment的工厂方法    用于创建并传值
    public static PictureFragment newInstance(String patientId, String visitId) {
        // The keys "ARGS" and "VisitId" must match the ones initData reads.
        Bundle mFragmenrFlags = new Bundle();
        mFragmenrFlags.putString("ARGS", patientId);
        mFragmenrFlags.putString("VisitId", visitId);
        PictureFragment mFragment = new PictureFragment();
        mFragment.setArguments(mFragmenrFlags);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and reused when the fragment's view is recreated. A view can
        // only have one parent, so a reused view is first removed from its old parent; otherwise
        // adding it to the new container would throw.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_test, null);
            initView();
            // Must run after initView, because it attaches the listener to the adapter that
            // initView creates.
            initEvent();
        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is fetched again on every resume, not only on first creation.
        initData();
    }

    private void initEvent() {
        pictureListAdapter.setLongClick(new PictureListAdapter.longClick() {
            @Override
            public void onLongClick(boolean flag) {
                // A true flag marks the activity so the next back press goes to onBack and sets
                // the alternate title. A false flag clears the mark and calls hyTitleName.
                if (flag) {
                    ((FollowDetailsActivity) getActivity()).setIsPicktureBack(true);
                    ((FollowDetailsActivity) getActivity()).setTitleName();
                } else {
                    ((FollowDetailsActivity) getActivity()).setIsPicktureBack(false);
                    ((FollowDetailsActivity) getActivity()).hyTitleName();
                }
            }
        });
    }

    private void initView() {

        // The layout element with this id must be a ListView, or the cast throws
        // ClassCastException.
        my_listview = (ListView) findViewById(R.id.my_recycler);

        pictureListAdapter = new PictureListAdapter(getActivity());
        my_listview.setAdapter(pictureListAdapter);
    }

    public void setDeleteIcon() {
        Log.i("jsc", "setDeleteIcon()");
        // Can be called before onCreateView has built the adapter; in that case it only logs.
        if (pictureListAdapter != null) {
            Log.i("jsc", "pictureListAdapter!=null()");
            pictureListAdapter.setDeleteIcon(0);
        } else {
            Log.i("jsc", "pictureListAdapter==null()");
        }

    }


    private void initData() {
        // Assumes the fragment was created through newInstance; without arguments, getArguments()
        // returns null here.
        patientId = getArguments().getString("ARGS");
        visitId = getArguments().getString("VisitId");

        T.testLog(PictureFragment.class, "ARGS:" + patientId);
        followDetailsMode = new FollowDetailsMode();
        followDetailsMode.getData(patientId,visitId, this);

    }


    private FollowDetailsMode followDetailsMode;


    @Override
    public void onSuccess(List<Picture> pictures) {
        // A null result leaves the list showing its previous data. An empty list is passed to the
        // adapter.
        if (pictures != null) {
            Log.i("onSuccess", "" + pictures.size());
            pictureListAdapter.setAdapterData(pictures);
        }


    }

    @Override
    public void onError(String error) {
        T.showToast(getActivity(), error);
    }

    @Override
    public void onShowLoading() {
        DialogUtil.showRoundProcessDialog(getActivity());
    }

    @Override
    public void onEndLoading() {
        DialogUtil.closeDialog();
    }

    @Override
    public void onBack() {
        T.testLog(PictureFragment.class, "onBack()");
        // Only acts while the activity flag is set. It resets the delete icons with
        // setDeleteIcon(0), restores the title, and clears the flag, so a second back press
        // reaches the activity's normal handling.
        if (((FollowDetailsActivity) getActivity()).getIsPicktureBack()) {
            pictureListAdapter.setDeleteIcon(0);
            ((FollowDetailsActivity) getActivity()).hyTitleName();
            ((FollowDetailsActivity) getActivity()).setIsPicktureBack(false);
        }
    }
}
