/*
 * Binds NewAddPatientActivity's form fields to their layout views and routes clicks on the ll_sex
 * and ll_zu rows to the activity's onViewClicked. The constructor looks up every view and installs
 * the two click listeners, keeping those two row views in its own fields. unbind later nulls the
 * activity's fields and uses the kept views to detach the listeners. Calling unbind a second time
 * throws.
 */
package com.lordator.crb_new.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;
import com.lordator.crb_new.ui.widget.HeadView;

public class NewAddPatientActivity$$ViewBinder<T extends NewAddPatientActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NewAddPatientActivity> implements Unbinder {
    protected T target;

    /**
     * Held so that unbind can remove the click listener after the activity's llSex field has
     * already been set to null.
     */
    private View llSexClickView;

    private View llZuClickView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mHeadView = finder.findRequiredViewAsType(source, R.id.mHeadView, "field 'mHeadView'", HeadView.class);
      // The class given here must match the view type in the layout, otherwise this lookup throws
      // at bind time.
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
      target.etFiltrate = finder.findRequiredViewAsType(source, R.id.et_filtrate, "field 'etFiltrate'", EditText.class);
      target.tvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
      View view;
      // One lookup serves both the field and the click handler. findRequiredView fetches the plain
      // View, castView narrows it to the field's type, and the same View receives the listener.
      view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
      target.llSex = finder.castView(view, R.id.ll_sex, "field 'llSex'");
      llSexClickView = view;
      // DebouncingOnClickListener filters rapid repeat clicks, then forwards the clicked view to
      // onViewClicked, where its id tells the two rows apart.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.etAge = finder.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
      target.tvZu = finder.findRequiredViewAsType(source, R.id.tv_zu, "field 'tvZu'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_zu, "field 'llZu' and method 'onViewClicked'");
      target.llZu = finder.castView(view, R.id.ll_zu, "field 'llZu'");
      llZuClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.etIdcard = finder.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
      target.etMobile = finder.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
      target.etCardid = finder.findRequiredViewAsType(source, R.id.et_cardid, "field 'etCardid'", EditText.class);
      target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
      target.llAddPatient = finder.findRequiredViewAsType(source, R.id.ll_add_patient, "field 'llAddPatient'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mHeadView = null;
      target.tvName = null;
      target.etFiltrate = null;
      target.tvSex = null;
      target.llSex = null;
      target.etAge = null;
      target.tvZu = null;
      target.llZu = null;
      target.etIdcard = null;
      target.etMobile = null;
      target.etCardid = null;
      target.etPhone = null;
      target.llAddPatient = null;

      // Removing the listeners releases the anonymous classes' hold on target, which they capture
      // as a final local.
      llSexClickView.setOnClickListener(null);
      llSexClickView = null;
      llZuClickView.setOnClickListener(null);
      llZuClickView = null;

      this.target = null;
    }
  }
}
