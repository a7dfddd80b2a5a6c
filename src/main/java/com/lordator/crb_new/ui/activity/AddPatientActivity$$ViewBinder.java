/*
 * Connects the views of an AddPatientActivity layout to twelve fields of the activity and clears
 * them again, as a ButterKnife ViewBinder. bind creates an InnerUnbinder, whose constructor looks
 * up each view by id and assigns it to the target; unbind sets the same fields back to null.
 */
package com.lordator.crb_new.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;
import com.lordator.crb_new.ui.widget.HeadView;

public class AddPatientActivity$$ViewBinder<T extends AddPatientActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AddPatientActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails at bind time if an id is missing or the view is not of the
      // stated class, so a layout change must keep these ids and types; tvName is bound as an
      // EditText.
      target.mHeadView = finder.findRequiredViewAsType(source, R.id.mHeadView, "field 'mHeadView'", HeadView.class);
      target.llSex = finder.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
      target.tvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
      target.etCardid = finder.findRequiredViewAsType(source, R.id.et_cardid, "field 'etCardid'", EditText.class);
      target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
      target.tvZu = finder.findRequiredViewAsType(source, R.id.tv_zu, "field 'tvZu'", TextView.class);
      target.llZu = finder.findRequiredViewAsType(source, R.id.ll_zu, "field 'llZu'", LinearLayout.class);
      target.llAddPatient = finder.findRequiredViewAsType(source, R.id.ll_add_patient, "field 'llAddPatient'", LinearLayout.class);
      target.mLoadView = finder.findRequiredViewAsType(source, R.id.mLoadView, "field 'mLoadView'", LinearLayout.class);
      target.svContent = finder.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
      target.btnSave = finder.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because the first call clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mHeadView = null;
      target.llSex = null;
      target.tvName = null;
      target.tvSex = null;
      target.etCardid = null;
      target.etPhone = null;
      target.tvZu = null;
      target.llZu = null;
      target.llAddPatient = null;
      target.mLoadView = null;
      target.svContent = null;
      target.btnSave = null;

      // Dropping the target reference marks the bindings as cleared and lets the activity be
      // released.
      this.target = null;
    }
  }
}
