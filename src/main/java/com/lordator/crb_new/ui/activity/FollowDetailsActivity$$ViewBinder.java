/*
 * Wires FollowDetailsActivity's view fields and click handlers to the views found in a given
 * source, and clears them again on unbind. bind creates an InnerUnbinder whose constructor does
 * all the lookups at once. The unbinder keeps the target and the two clickable views so that
 * unbind can null the target's fields and detach both listeners. Both iv_back and iv_camera route
 * to the same target.onClick, which tells them apart by view id.
 */
package com.lordator.crb_new.ui.activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FollowDetailsActivity$$ViewBinder<T extends FollowDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target until unbind, and a null target means the bindings were already
   * released.
   */
  protected static class InnerUnbinder<T extends FollowDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener from the iv_back view; the next field does the
     * same for the iv_camera view.
     */
    private View view2131296541;

    private View view2131296544;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout that lacks any of these ids fails here instead of
      // leaving a null field. The string names the field in that failure message.
      target.mPatientIocn = finder.findRequiredViewAsType(source, R.id.mPatientIocn, "field 'mPatientIocn'", CircleImageView.class);
      target.tvPatientname = finder.findRequiredViewAsType(source, R.id.tv_patientname, "field 'tvPatientname'", TextView.class);
      target.tvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
      target.tvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
      target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
      target.collapseToolbar = finder.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapseToolbar'", CollapsingToolbarLayout.class);
      target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
      target.rlPatientManageUserinfo = finder.findRequiredViewAsType(source, R.id.rl_patient_manage_userinfo, "field 'rlPatientManageUserinfo'", RelativeLayout.class);
      view2131296541 = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      // The debouncing listener forwards to the activity's onClick and collapses rapid repeated
      // taps, so they do not each trigger finish or start a new activity.
      view2131296541.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131296544 = finder.findRequiredView(source, R.id.iv_camera, "method 'onClick'");
      view2131296544.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws, because the first call nulls this.target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPatientIocn = null;
      target.tvPatientname = null;
      target.tvSex = null;
      target.tvAge = null;
      target.tvPhone = null;
      target.tvTitle = null;
      target.tabs = null;
      target.collapseToolbar = null;
      target.viewpager = null;
      target.rlPatientManageUserinfo = null;

      // Listeners are detached before the references are dropped, so the views stop holding
      // anonymous listeners that capture the target.
      view2131296541.setOnClickListener(null);
      view2131296541 = null;
      view2131296544.setOnClickListener(null);
      view2131296544 = null;

      this.target = null;
    }
  }
}
