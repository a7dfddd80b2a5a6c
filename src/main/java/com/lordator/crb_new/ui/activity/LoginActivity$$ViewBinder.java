/*
 * Binds the login screen's views into the activity's package-visible fields and routes clicks on
 * five of them to the activity's single onClick handler through debouncing listeners. bind creates
 * an InnerUnbinder whose constructor does every lookup at once and fails through the Finder if a
 * required view is absent. The unbinder keeps its own references to the clickable views, so unbind
 * can detach their listeners after it has cleared the activity's fields.
 */
package com.lordator.crb_new.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;

/**
 * Holds no state; each bind call returns a new InnerUnbinder.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target and every clickable view so the bindings can be reversed exactly once.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.llLoginWx so unbind can still reach the view to remove its listener
     * after it has nulled the target's fields.
     */
    private View viewLlLoginWx;

    private View viewBtnLogin;

    private View viewTvKjdl;

    /**
     * tv_zwdl is bound only for its click; the activity has no field for it, so this reference is
     * the only handle unbind has on it.
     */
    private View viewTvZwdl;

    private View viewTvLoginForget;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The description string names the field and method in the error raised when the view is
      // absent.
      View view = finder.findRequiredView(source, R.id.ll_login_wx, "field 'llLoginWx' and method 'onClick'");
      target.llLoginWx = (LinearLayout) finder.castView(view, R.id.ll_login_wx, "field 'llLoginWx'");
      viewLlLoginWx = view;
      // All five listeners forward to the same target.onClick, which switches on the view id; the
      // debouncing base class ignores rapid repeated taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.etUsername = finder.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
      target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
      target.btnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
      viewBtnLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_login_forget, "field 'tvLoginForget' and method 'onClick'");
      target.tvLoginForget = (TextView) finder.castView(view, R.id.tv_login_forget, "field 'tvLoginForget'");
      viewTvLoginForget = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.activityLogin = finder.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", RelativeLayout.class);
      target.tvWx = finder.findRequiredViewAsType(source, R.id.tv_wx2, "field 'tvWx'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_kjdl, "field 'tvKjdl' and method 'onClick'");
      target.tvKjdl = (TextView) finder.castView(view, R.id.tv_kjdl, "field 'tvKjdl'");
      viewTvKjdl = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Looked up by id alone, with no cast, since no target field receives it.
      view = finder.findRequiredView(source, R.id.tv_zwdl, "method 'onClick'");
      viewTvZwdl = view;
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
      // A second unbind call finds target null and throws, so bindings can be released only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llLoginWx = null;
      target.etUsername = null;
      target.etPassword = null;
      target.btnLogin = null;
      target.tvLoginForget = null;
      target.activityLogin = null;
      target.tvWx = null;
      target.tvKjdl = null;

      // Listeners are detached before the references are dropped, so the views no longer hold
      // anonymous listeners that capture the target.
      viewLlLoginWx.setOnClickListener(null);
      viewLlLoginWx = null;
      viewBtnLogin.setOnClickListener(null);
      viewBtnLogin = null;
      viewTvLoginForget.setOnClickListener(null);
      viewTvLoginForget = null;
      viewTvKjdl.setOnClickListener(null);
      viewTvKjdl = null;
      viewTvZwdl.setOnClickListener(null);
      viewTvZwdl = null;

      this.target = null;
    }
  }
}
