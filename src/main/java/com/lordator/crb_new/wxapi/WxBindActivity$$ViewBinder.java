/*
 * Wires WxBindActivity's annotated fields and click handler to views found in its layout, and
 * undoes that wiring. bind creates an InnerUnbinder whose constructor looks up each view, assigns
 * it to the target's field and attaches a listener forwarding to target.onClick; unbind later
 * nulls those fields and detaches the listeners.
 */
package com.lordator.crb_new.wxapi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;

public class WxBindActivity$$ViewBinder<T extends WxBindActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and every view given a listener, so unbind can release them; it can be used
   * once.
   */
  protected static class InnerUnbinder<T extends WxBindActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View view2131296583;

    private View view2131296585;

    private View view2131296568;

    private View view2131296342;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Fails if the id is missing from source; the message names the field and method that
      // require it.
      view = finder.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
      target.ivTopBack = finder.castView(view, R.id.iv_top_back, "field 'ivTopBack'");
      view2131296583 = view;
      // Clicks go through ButterKnife's debouncing listener before reaching the activity's shared
      // onClick, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvTopTitle = finder.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
      target.etPhoneNumber = finder.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
      target.etPhonePwd = finder.findRequiredViewAsType(source, R.id.et_phone_pwd, "field 'etPhonePwd'", EditText.class);
      view = finder.findRequiredView(source, R.id.iv_username, "field 'ivUsername' and method 'onClick'");
      target.ivUsername = finder.castView(view, R.id.iv_username, "field 'ivUsername'");
      view2131296585 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd' and method 'onClick'");
      target.ivPwd = finder.castView(view, R.id.iv_pwd, "field 'ivPwd'");
      view2131296568 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The next button has no field, only a click binding, so just the listener is set.
      view = finder.findRequiredView(source, R.id.btn_wx_next, "method 'onClick'");
      view2131296342 = view;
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
      // A second unbind finds target null and throws, since the first one cleared it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivTopBack = null;
      target.tvTopTitle = null;
      target.etPhoneNumber = null;
      target.etPhonePwd = null;
      target.ivUsername = null;
      target.ivPwd = null;

      // Listeners are removed so the views no longer reference the activity through them.
      view2131296583.setOnClickListener(null);
      view2131296583 = null;
      view2131296585.setOnClickListener(null);
      view2131296585 = null;
      view2131296568.setOnClickListener(null);
      view2131296568 = null;
      view2131296342.setOnClickListener(null);
      view2131296342 = null;

      this.target = null;
    }
  }
}
