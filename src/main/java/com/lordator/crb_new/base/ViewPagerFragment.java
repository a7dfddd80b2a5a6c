package com.lordator.crb_new.base;

import android.os.Bundle;
import android.view.View;

/**
 * A page of a ViewPager that is told when it becomes visible or hidden, so it can load its data
 * when first shown. Only changes after the view exists are reported; a page created while
 * visible is reported visible once its view is created.
 */
public class ViewPagerFragment extends BaseFragment {

    private boolean fragmentVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mContentView == null || isVisibleToUser == fragmentVisible) {
            return;
        }
        fragmentVisible = isVisibleToUser;
        onFragmentVisibleChange(isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint() && !fragmentVisible) {
            fragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
