/*
 * Looks up the views of a PatientXcFragment layout by resource id, stores them in the fragment's
 * package-visible fields and wires three debounced click handlers, then undoes all of it on
 * unbind. bind passes each call to InnerUnbinder: its constructor does the lookups and its unbind
 * clears them. The returned Unbinder is the only handle for that clearing. The fragment's fields
 * are set only between those two calls.
 */
package com.lordator.crb_new.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;
import com.lordator.crb_new.ui.widget.PagerSlidingTabStripCc;

public class PatientXcFragment$$ViewBinder<T extends com.lordator.crb_new.ui.fragment.PatientXcFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.lordator.crb_new.ui.fragment.PatientXcFragment> implements Unbinder {
        /**
         * Views with click listeners are also kept here, so unbind can detach the listeners after
         * the target's fields are nulled.
         */
        private View viewLlStatus;
        protected T target;
        private View view2131296427;
        private View viewLlGroup;
        /**
         * Required lookups fail on a missing id or a wrong view type instead of leaving a field
         * null. The quoted text names the field in that failure.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
            target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStripCc.class);
            View view;
            view = finder.findRequiredView(source, R.id.et_patient_content, "field 'etPatientContent' and method 'onClick'");
            target.etPatientContent = finder.castView(view, R.id.et_patient_content, "field 'etPatientContent'");
            view2131296427 = view;
            // Debounced, so rapid repeat taps are dropped. A tap on the search box calls
            // target.onClick().
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick();
                }
            });
            viewLlStatus = finder.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'onViewClicked'");
            target.llStatus = finder.castView(viewLlStatus, R.id.ll_status, "field 'llStatus'");
            // The status and group bars share onViewClicked, which picks the popup from the
            // clicked view's id.
            viewLlStatus.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            viewLlGroup = finder.findRequiredView(source, R.id.ll_group, "field 'llGroup' and method 'onViewClicked'");
            target.llGroup = finder.castView(viewLlGroup, R.id.ll_group, "field 'llGroup'");
            viewLlGroup.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.llTop = finder.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
            target.tvStatuname = finder.findRequiredViewAsType(source, R.id.tv_statuname, "field 'tvStatuname'", TextView.class);
            target.ivStatuInd = finder.findRequiredViewAsType(source, R.id.iv_statu_ind, "field 'ivStatuInd'", ImageView.class);
            target.tvGroupname = finder.findRequiredViewAsType(source, R.id.tv_groupname, "field 'tvGroupname'", TextView.class);
            target.tvGroupind = finder.findRequiredViewAsType(source, R.id.tv_groupind, "field 'tvGroupind'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.pager = null;
            target.tabs = null;
            target.etPatientContent = null;
            target.llStatus = null;
            target.llGroup = null;
            target.llTop = null;
            target.tvStatuname = null;
            target.ivStatuInd = null;
            target.tvGroupname = null;
            target.tvGroupind = null;
            // Removing the listeners stops these views from holding the fragment through the
            // anonymous classes that capture target.
            view2131296427.setOnClickListener(null);
            view2131296427 = null;
            viewLlStatus.setOnClickListener(null);
            viewLlStatus = null;
            viewLlGroup.setOnClickListener(null);
            viewLlGroup = null;
            this.target = null;
        }
    }
}
