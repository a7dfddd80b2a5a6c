/*
 * Binds HomeActivity's four radio buttons, radio group and add-patient image to views found by
 * resource id in a source, and sends that image's clicks to onViewClicked. The constructor does
 * all the lookups, and unbind clears every bound field and the click listener.
 */
package com.lordator.crb_new.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run in the InnerUnbinder constructor, so a required view that is missing fails
    // here. The returned Unbinder is the only handle that can release the bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HomeActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the raw add-patient view so that unbind can still detach its listener after
     * target.ivAddPatient has been nulled.
     */
    private View addPatientView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.rbHome = finder.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
      target.rbPatient = finder.findRequiredViewAsType(source, R.id.rb_patient, "field 'rbPatient'", RadioButton.class);
      target.rbAnalyzedata = finder.findRequiredViewAsType(source, R.id.rb_analyzedata, "field 'rbAnalyzedata'", RadioButton.class);
      target.rbSeeting = finder.findRequiredViewAsType(source, R.id.rb_seeting, "field 'rbSeeting'", RadioButton.class);
      target.homeGroup = finder.findRequiredViewAsType(source, R.id.home_group, "field 'homeGroup'", RadioGroup.class);
      // The uncast view is needed both for the listener and for addPatientView, so it is looked up
      // once and then cast separately for the typed field.
      view = finder.findRequiredView(source, R.id.iv_add_patient, "field 'ivAddPatient' and method 'onViewClicked'");
      target.ivAddPatient = finder.castView(view, R.id.iv_add_patient, "field 'ivAddPatient'");
      addPatientView = view;
      // The debouncing listener drops a repeat click that arrives before the previous one has been
      // handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target is nulled at the end, so a second unbind call fails here instead of touching
      // views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rbHome = null;
      target.rbPatient = null;
      target.rbAnalyzedata = null;
      target.rbSeeting = null;
      target.homeGroup = null;
      target.ivAddPatient = null;

      addPatientView.setOnClickListener(null);
      addPatientView = null;

      this.target = null;
    }
  }
}
