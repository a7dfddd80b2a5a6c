/*
 * Binds ForgetActivity's seven view fields to views found in a source, attaches click handling to
 * three of them, and undoes both in unbind. The back icon, the send-code button and the next
 * button are each both a field and a click target. Each is therefore looked up once, cast for the
 * field and kept in a private field so its listener can be removed later. All three clicks reach
 * the same target.onClick.
 */
package com.lordator.crb_new.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;

public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ForgetActivity> implements Unbinder {
    protected T target;

    /**
     * These three fields are kept only so unbind can detach the listeners from the back icon, the
     * send-code button and the next button in turn.
     */
    private View view2131296583;

    private View view2131296341;

    private View view2131296331;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // One lookup serves both the field and the click binding, and the message names both uses so
      // a missing id reports each of them.
      view = finder.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
      // castView fails with a message naming the field if the view under this id is not an
      // ImageView.
      target.ivTopBack = (ImageView) finder.castView(view, R.id.iv_top_back, "field 'ivTopBack'");
      view2131296583 = view;
      // The debounced listener passes the clicked view to onClick, which tells the three clicks
      // apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvTopTitle = finder.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
      target.etPhoneNumber = finder.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_verification, "field 'btnVerification' and method 'onClick'");
      target.btnVerification = (Button) finder.castView(view, R.id.btn_verification, "field 'btnVerification'");
      view2131296341 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.etPhoneCode = finder.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
      target.etPhoneNewCode = finder.findRequiredViewAsType(source, R.id.et_phone_new_code, "field 'etPhoneNewCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_fg_phone_next, "field 'btnFgPhoneNext' and method 'onClick'");
      target.btnFgPhoneNext = (Button) finder.castView(view, R.id.btn_fg_phone_next, "field 'btnFgPhoneNext'");
      view2131296331 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, since this.target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivTopBack = null;
      target.tvTopTitle = null;
      target.etPhoneNumber = null;
      target.btnVerification = null;
      target.etPhoneCode = null;
      target.etPhoneNewCode = null;
      target.btnFgPhoneNext = null;

      // Listeners are removed before the references are dropped, so the views no longer keep the
      // target reachable through them.
      view2131296583.setOnClickListener(null);
      view2131296583 = null;
      view2131296341.setOnClickListener(null);
      view2131296341 = null;
      view2131296331.setOnClickListener(null);
      view2131296331 = null;

      this.target = null;
    }
  }
}
