/*
 * Shows a doctor's patient lists as a two-page ViewPager with tabs, filtered by a status and a
 * group chosen from two drop-down popups under the top bar. On each resume it asks GroupModeImpl
 * for the current project's statuses, plus either groups or commit statuses depending on
 * BuildConfigUtils.isCrbFlag(). The listener callbacks store those lists and refresh any popup
 * already built. Picking a row sets the shared status and groupid fields and moves the pager to
 * page 1 for status "3" and to page 0 otherwise. It then passes both values to that page's child
 * fragment, while setFristPage and setLastPage reset the filters or jump to status "3", with index
 * carrying the status row to highlight.
 */
package com.lordator.crb_new.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.adapter.RecycleTopStatusAdapter;
import com.lordator.crb_new.base.BaseFragment;
import com.lordator.crb_new.common.BGSharedPreference;
import com.lordator.crb_new.common.BuildConfigUtils;
import com.lordator.crb_new.entity.ConfigMenuXC;
import com.lordator.crb_new.entity.GroupConfig;
import com.lordator.crb_new.entity.StatusItem;
import com.lordator.crb_new.mvp.mode.GroupMode;
import com.lordator.crb_new.mvp.mode.Impl.GroupModeImpl;
import com.lordator.crb_new.ui.activity.HomeActivity;
import com.lordator.crb_new.ui.activity.PatientSearchActivity;
import com.lordator.crb_new.ui.widget.PagerSlidingTabStripCc;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself as the GroupModeLinsenter on every GroupModeImpl request, so loaded lists come
 * back through the on… methods at the end.
 */
public class PatientXcFragment extends BaseFragment implements GroupMode.GroupModeLinsenter {


    private static final String TAG = "PatientXcFragment";
    ViewPager pager;
    PagerSlidingTabStripCc tabs;
    private MyPagerAdapter adapter;
    EditText etPatientContent;
    private ImageView ivSelectProject;


    List<ConfigMenuXC> configMenuXCList;
    ImageView ivStatuInd;
    LinearLayout llStatus;
    LinearLayout llGroup;
    LinearLayout llTop;
    TextView tvStatuname;
    TextView tvGroupname;
    ImageView tvGroupind;
    private GroupModeImpl groupMode = new GroupModeImpl();
    private String projectId = "";
    /**
     * Status popup row to highlight. Row 0 is "全部", so status i of the list sits at row i + 1. -1
     * means no highlight is pending.
     */
    int index = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("Marshallow", "Test2-onCreateView");
        // The inflated view is kept across view recreation. When it is reused, it is first
        // detached from its old parent, because Android refuses to add a view that already has
        // one.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.patient_xc_layout, null);
        } else {
            ViewGroup viewGroup = (ViewGroup) mContentView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mContentView);
            }
        }

        // Binding must come first, because initView and initEvent use the bound pager and tabs and
        // the hand-found picker icon.
        ButterKnife.bind(this, mContentView);

        initView();
        initEvent();

        if (App.getDoctor() != null) {
            if (App.getDoctor().getProject() != null) {
                // The project picker icon is hidden only when the doctor has exactly one project.
                // With zero or several it stays visible.
                if (App.getDoctor().getProject().size() == 1) {
                    ivSelectProject.setVisibility(View.GONE);
                } else {
                    ivSelectProject.setVisibility(View.VISIBLE);
                }
            }
        }

        return mContentView;
    }

    /**
     * Loads filter data for the project at App.project_index. The group source depends on the
     * build flag, while statuses are always requested. Results come back through the listener
     * methods below, which fill groupItems and statusItems.
     */
    private void initData() {
        if (BuildConfigUtils.isCrbFlag()) {
            groupMode.getCommitStatus(App.getDoctor().getProject().get(App.project_index).getId(), this);
        } else {
            groupMode.getGroup(App.getDoctor().getProject().get(App.project_index).getId(), this);
        }
        groupMode.getStatus(App.getDoctor().getProject().get(App.project_index).getId(), this);
    }

    /**
     * The cast assumes the fragment lives in HomeActivity, which handles switching project.
     */
    private void initEvent() {
        ivSelectProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).intentSelect();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "TestFragment2-onResume: ");
        // Reloading on every resume lets a newly chosen project refresh the filter lists. Without
        // a doctor there is no project list to index.
        if (App.getDoctor() != null) {
            initData();
        }
    }

    /**
     * The adapter uses the child fragment manager, so the pages belong to this fragment and can be
     * fetched later by list position.
     */
    private void initView() {

        adapter = new MyPagerAdapter(getChildFragmentManager());

        pager.setAdapter(adapter);

        tabs.setViewPager(pager);


        // ivSelectProject is found by hand rather than bound, so it is null until this runs;
        // initEvent depends on that.
        ivSelectProject = (ImageView) findViewById(R.id.iv_select_project);
    }

    /**
     * Called when the search box is tapped.
     */
    public void onClick() {
        startActivity(new Intent(getActivity(), PatientSearchActivity.class));
    }

    /**
     * Current filter values shared by both popups and the pages. The "全部" popup rows set them to
     * "", while setFristPage uses "0".
     */
    private String status = "";
    private String groupid = "";
    /**
     * Rows for the group and status popups. They stay null until the first load, and a popup built
     * while they are null shows only "全部".
     */
    private List<StatusItem> groupItems = null;
    private List<StatusItem> statusItems = null;

    /**
     * Jumps to status "3". The header text and row index come from HomeActivity's list, not this
     * fragment's statusItems. Example: ids "1","3" match at i = 1 and give index 2. If no id
     * matches, index ends at -1.
     */
    public void setLastPage() {
        List<StatusItem> statusItems = ((HomeActivity) getActivity()).statusItems;
        if (statusItems != null) {
            for (int i = 0; i < statusItems.size(); i++) {
                StatusItem statusItem = statusItems.get(i);
                if (statusItem.getStatuId().equals("3")) {
                    index = i + 1;
                    tvStatuname.setText(statusItem.getStatusName());
                    break;
                } else {
                    index = -1;
                }
            }
        } else {
            index = -1;
        }

        status = "3";
        // The page switch is posted to the pager's queue so it runs after the current work. The
        // type check guards the cast before page 1 receives groupid and the new status.
        pager.post(new Runnable() {
            @Override
            public void run() {
                if (status.equals("3")) {
                    pager.setCurrentItem(1);
                    if (getChildFragmentManager().getFragments().get(1) instanceof PatientDoubtFragment)
                        ((PatientDoubtFragment) getChildFragmentManager().getFragments().get(1)).setArgStatus(
                                groupid, status
                        );
                }
            }
        });


    }

    /**
     * Resets both filters to "全部" and shows page 0. It also clears groupid, which setLastPage
     * leaves as it was.
     */
    public void setFristPage() {
        List<StatusItem> statusItems = ((HomeActivity) getActivity()).statusItems;
        pager.setCurrentItem(0);
        if (statusItems != null) {
            if (statusItems.size() > 0) {
                StatusItem statusItem = statusItems.get(0);
                tvStatuname.setText(statusItem.getStatusName());
            }
        } else {
            index = -1;
        }
        // A built status popup means recycleTopStatusAdapter1 exists. recycleTopStatusAdapter2
        // stays null until the group popup has been opened, and the catch keeps that case from
        // escaping after the first adapter is reset.
        if (popupWindow != null) {
            try {
                recycleTopStatusAdapter1.setPos(0);
                recycleTopStatusAdapter2.setPos(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Row 0 is "全部". It is applied the next time the status popup is opened.
        index = 0;
        tvStatuname.setText("全部");
        tvGroupname.setText("全部");
        status = "0";
        groupid = "0";
        pager.post(new Runnable() {
            @Override
            public void run() {
                if (getChildFragmentManager().getFragments().get(0) instanceof PatientItemFragment) {
                    ((PatientItemFragment) getChildFragmentManager().getFragments().get(0))
                            .setArgStatus(groupid, status);
                }
            }
        });
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Tab text by position. getCount reports 2, so only the first two titles and pages are
         * used.
         */
        private final String[] TITLES = {"全部", "不干预随访观察", "小剂量帕夫林", "入肺经中药制剂", "健康入肠道细菌移植"};

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        /**
         * Position 0 lists patients filtered by groupid, and position 1 is a PatientDoubtFragment
         * given status and groupid. getItem runs only when a page is first created, so later
         * filter changes reach the pages through setArgStatus.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return PatientItemFragment.newInstance("", groupid);
            } else if (position == 1) {
                return PatientDoubtFragment.newInstance(status, groupid);
            } else if (position == 2) {
                return PatientItemFragment.newInstance("2", "");
            } else if (position == 3) {
                return PatientItemFragment.newInstance("3", "");
            } else {
                return PatientItemFragment.newInstance("4", "");
            }

        }

        @Override
        public int getCount() {
            return 2;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Ids other than ll_status and ll_group are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_status:
                showPopupwindow();
                break;
            case R.id.ll_group:
                showPopupwindow2();
                break;
        }
    }

    private PopupWindow popupWindow;

    /**
     * Toggles the status popup. It first closes the group popup so only one is open. Then it
     * either closes the status popup, reopens it with any pending highlight, or builds it on first
     * use.
     */
    private void showPopupwindow() {
        ivStatuInd.setImageResource(R.mipmap.top_check_check);
        tvStatuname.setTextColor(getResources().getColor(R.color.theme_color));

        if (popupWindow2 != null) {
            if (popupWindow2.isShowing()) {
                popupWindow2.dismiss();
                tvGroupname.setTextColor(Color.parseColor("#666666"));
                tvGroupind.setImageResource(R.mipmap.top_check_default);
            }
        }

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                ivStatuInd.setImageResource(R.mipmap.top_check_default);
                tvStatuname.setTextColor(Color.parseColor("#666666"));
            } else {
                popupWindow.showAsDropDown(llTop);
                // A pending highlight from setLastPage, setFristPage or an earlier pick is applied
                // once and then cleared.
                if (index != -1) {
                    recycleTopStatusAdapter1.setPos(index);
                    index = -1;
                }
            }
        } else {
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The popup fills the screen below the top bar. Example: a display 1920 high, rect.top
            // 72 and llTop at y 0 with height 120 give top_h 192 and a popup height of 1728.
            float top_h = llTop.getY() + llTop.getHeight() + rect.top;
            View contentView = View.inflate(getContext(), R.layout.top_select_layout, null);
            // Tapping the popup's root area closes it and restores the header's idle color and
            // arrow.
            contentView.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    ivStatuInd.setImageResource(R.mipmap.top_check_default);
                    tvStatuname.setTextColor(Color.parseColor("#666666"));
                }
            });
            RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rl_content);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Built with the current index, so the first opening also shows the pending highlight.
            recycleTopStatusAdapter1 = new RecycleTopStatusAdapter(index);
            List<RecycleTopStatusAdapter.Statu> statuList = new ArrayList();
            statuList.add(new RecycleTopStatusAdapter.Statu("全部", ""));
            // The popup is built once. If statuses are not loaded yet, it holds only "全部" and a
            // reload is requested; statuses that arrive later replace its rows (showRows).
            if (statusItems != null) {
                for (int i = 0; i < statusItems.size(); i++) {
                    StatusItem statusItem = statusItems.get(i);
                    statuList.add(new RecycleTopStatusAdapter.Statu(statusItem.getStatusName(), String.valueOf(statusItem.getStatuId())));
                }
            } else {
                Toast.makeText(getContext(), "重新拉取状态，稍后操作", Toast.LENGTH_SHORT).show();
                groupMode.getStatus(App.getDoctor().getProject().get(App.project_index).getId(), this);
            }
            recycleTopStatusAdapter1.setRows(statuList);
            recycleTopStatusAdapter1.setStatusLinsenter(new RecycleTopStatusAdapter.StatusLinsenter() {
                @Override
                public void onItemClick(RecycleTopStatusAdapter.Statu row) {
                    ivStatuInd.setImageResource(R.mipmap.top_check_default);
                    tvStatuname.setTextColor(Color.parseColor("#666666"));
                    // The picked row becomes the highlight for the next reopen.
                    index = row.getPostion();
                    tvStatuname.setText(row.getTitle());
                    popupWindow.dismiss();
                    status = row.getValue();
                    // Status "3" goes to page 1 and every other status to page 0. The cast assumes
                    // the child fragment at that list position has that page's type.
                    if (status.equals("3")) {
                        pager.setCurrentItem(1);
                        ((PatientDoubtFragment) getChildFragmentManager().getFragments().get(1)).
                                setArgStatus(groupid, status);
                    } else {
                        pager.setCurrentItem(0);
                        ((PatientItemFragment) getChildFragmentManager().getFragments().get(0)).setArgStatus(groupid, status);
                    }
                }
            });
            recyclerView.setAdapter(recycleTopStatusAdapter1);
            Point point = new Point();
            getActivity().getWindow().getWindowManager().getDefaultDisplay().getSize(point);
            popupWindow = new PopupWindow(contentView, point.x, (int) (point.y - top_h));
            popupWindow.showAsDropDown(llTop);
        }
    }

    RecycleTopStatusAdapter recycleTopStatusAdapter1 = null;

    private PopupWindow popupWindow2;

    /**
     * Same toggling as showPopupwindow, for the group popup. The difference is that reopening
     * applies no pending highlight and the adapter starts without an index.
     */
    private void showPopupwindow2() {
        tvGroupind.setImageResource(R.mipmap.top_check_check);
        tvGroupname.setTextColor(getResources().getColor(R.color.theme_color));

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                ivStatuInd.setImageResource(R.mipmap.top_check_default);
                tvStatuname.setTextColor(Color.parseColor("#666666"));
            }
        }
        if (popupWindow2 != null) {
            if (popupWindow2.isShowing()) {
                popupWindow2.dismiss();
                tvGroupind.setImageResource(R.mipmap.top_check_default);
                tvGroupname.setTextColor(Color.parseColor("#666666"));

            } else {
                popupWindow2.showAsDropDown(llTop);
            }
        } else {
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            float top_h = llTop.getY() + llTop.getHeight() + rect.top;
            View contentView = View.inflate(getContext(), R.layout.top_select_layout, null);
            contentView.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow2.dismiss();
                    tvGroupind.setImageResource(R.mipmap.top_check_default);
                    tvGroupname.setTextColor(Color.parseColor("#666666"));
                }
            });

            RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rl_content);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recycleTopStatusAdapter2 = new RecycleTopStatusAdapter();
            popList = new ArrayList<>();
            popList.add(new RecycleTopStatusAdapter.Statu("全部", ""));
            if (groupItems != null) {
                for (int i = 0; i < groupItems.size(); i++) {
                    StatusItem statusItem = groupItems.get(i);
                    popList.add(new RecycleTopStatusAdapter.Statu(statusItem.getStatusName(), String.valueOf(statusItem.getStatuId())));
                }
            } else {
                Toast.makeText(getContext(), "重新拉取分组，稍后操作", Toast.LENGTH_SHORT).show();
                groupMode.getGroup(App.getDoctor().getProject().get(App.project_index).getId(), this);
            }
            recycleTopStatusAdapter2.setRows(popList);
            recycleTopStatusAdapter2.setStatusLinsenter(new RecycleTopStatusAdapter.StatusLinsenter() {
                @Override
                public void onItemClick(RecycleTopStatusAdapter.Statu row) {
                    tvGroupind.setImageResource(R.mipmap.top_check_default);
                    tvGroupname.setTextColor(Color.parseColor("#666666"));
                    tvGroupname.setText(row.getTitle());
                    popupWindow2.dismiss();
                    // Changing the group keeps the current status and routes by it, so a group
                    // picked while status "3" is active stays on page 1.
                    groupid = row.getValue();

                    if (status.equals("3")) {
                        pager.setCurrentItem(1);
                        ((PatientDoubtFragment) getChildFragmentManager().getFragments().get(1)).
                                setArgStatus(groupid, status);
                    } else {
                        pager.setCurrentItem(0);
                        ((PatientItemFragment) getChildFragmentManager().getFragments().get(0)).
                                setArgStatus(groupid, status);
                    }
                }
            });
            recyclerView.setAdapter(recycleTopStatusAdapter2);
            Point point = new Point();
            getActivity().getWindow().getWindowManager().getDefaultDisplay().getSize(point);
            popupWindow2 = new PopupWindow(contentView, point.x, (int) (point.y - top_h));
            popupWindow2.showAsDropDown(llTop);
        }
    }

    RecycleTopStatusAdapter recycleTopStatusAdapter2 = null;
    List<RecycleTopStatusAdapter.Statu> popList;

    /**
     * Groups arrive as GroupConfig and are converted to StatusItem rows, so both popups share one
     * row type. An already built group popup is refreshed at once.
     */
    @Override
    public void onSucces(List<GroupConfig> datas) {
        groupItems = convertStatus(datas);
        showRows(recycleTopStatusAdapter2, groupItems);
    }

    /**
     * Gives a popup already built the newly loaded rows after its "全部" row, so a popup opened
     * before the lists arrived, or for another project, shows the current ones.
     */
    private void showRows(RecycleTopStatusAdapter popupAdapter, List<StatusItem> items) {
        // A popup not yet built is skipped, because it reads groupItems or statusItems when first
        // shown. Rows are rebuilt from scratch, so a reload replaces the old rows instead of
        // appending.
        if (popupAdapter != null) {
            List<RecycleTopStatusAdapter.Statu> rows = new ArrayList<>();
            rows.add(new RecycleTopStatusAdapter.Statu("全部", ""));
            for (StatusItem statusItem : items) {
                rows.add(new RecycleTopStatusAdapter.Statu(statusItem.getStatusName(), String.valueOf(statusItem.getStatuId())));
            }
            popupAdapter.setRows(rows);
        }
    }

    /**
     * Copies each group's id and name into a StatusItem. An empty input gives an empty list, which
     * leaves only the "全部" row in the popup.
     */
    private List<StatusItem> convertStatus(List<GroupConfig> datas) {
        List<StatusItem> statusItemList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            GroupConfig groupItem = datas.get(i);
            StatusItem statusItem = new StatusItem();
            statusItem.setStatuId(groupItem.getGroupId());
            statusItem.setStatusName(groupItem.getGroupName());
            statusItemList.add(statusItem);
        }
        return statusItemList;
    }

    @Override
    public void onSuccesStatusItem(List<StatusItem> statusItems) {
        // The list is also saved as its toString text under "GET_STATUS_PATIENT", so the stored
        // form follows StatusItem's toString.
        BGSharedPreference.put(getContext(), "GET_STATUS_PATIENT", statusItems.toString());
        this.statusItems = statusItems;
        showRows(recycleTopStatusAdapter1, statusItems);
    }

    @Override
    public void onSuccesCommitItem(List<StatusItem> commitStatuslist) {
        // Commit statuses fill the same groupItems as groups, so the group popup lists them when
        // initData requests commit statuses.
        this.groupItems = commitStatuslist;
        showRows(recycleTopStatusAdapter2, commitStatuslist);
    }

    @Override
    public void onError(String error) {

    }
}
