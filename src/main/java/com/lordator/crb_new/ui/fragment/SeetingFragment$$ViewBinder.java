/*
 * Connects SeetingFragment's view fields and click handlers to the views found in a source object,
 * and undoes that connection. bind hands the work to InnerUnbinder, whose constructor looks up
 * each view, assigns the fields and attaches click listeners that forward to target.onClick. The
 * clickable views are held in fields, so unbind can detach their listeners and release the
 * fragment. Binding is single-use: after unbind, the same unbinder cannot be cleared again.
 */
package com.lordator.crb_new.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SeetingFragment$$ViewBinder<T extends SeetingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SeetingFragment> implements Unbinder {
    /**
     * Holds the target between binding and unbinding; null means the bindings have already been
     * cleared.
     */
    protected T target;

    private View viewBtnExitLogin;

    private View viewLlUserinfo;

    private View viewLlMessage;

    private View viewLlAbout;

    private View viewLlFeedback;

    private View viewLlVersion;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
      // quoted text names the field in that error.
      target.ivTopBack = finder.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
      target.tvTopTitle = finder.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
      target.userImage = finder.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircleImageView.class);
      // The exit-login button is both assigned to a field and given a click listener, so the view
      // is fetched untyped first and cast afterwards.
      view = finder.findRequiredView(source, R.id.btn_exit_login, "field 'btnExitLogin' and method 'onClick'");
      target.btnExitLogin = finder.castView(view, R.id.btn_exit_login, "field 'btnExitLogin'");
      viewBtnExitLogin = view;
      // DebouncingOnClickListener ignores further clicks until a posted re-enable runs on the main
      // thread, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvVersionCode = finder.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
      target.tvYd = finder.findRequiredViewAsType(source, R.id.tv_yd, "field 'tvYd'", TextView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      // The clickable rows have no fields in the fragment; they are kept here only so unbind can
      // remove their listeners.
      view = finder.findRequiredView(source, R.id.ll_userinfo, "method 'onClick'");
      viewLlUserinfo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_message, "method 'onClick'");
      viewLlMessage = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_about, "method 'onClick'");
      viewLlAbout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
      viewLlFeedback = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_version, "method 'onClick'");
      viewLlVersion = view;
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
      // A second call to unbind throws IllegalStateException instead of failing later on the
      // nulled view references.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivTopBack = null;
      target.tvTopTitle = null;
      target.userImage = null;
      target.btnExitLogin = null;
      target.tvVersionCode = null;
      target.tvYd = null;
      target.tvName = null;

      // Removing the listeners drops the views' references to the fragment before the references
      // are released.
      viewBtnExitLogin.setOnClickListener(null);
      viewBtnExitLogin = null;
      viewLlUserinfo.setOnClickListener(null);
      viewLlUserinfo = null;
      viewLlMessage.setOnClickListener(null);
      viewLlMessage = null;
      viewLlAbout.setOnClickListener(null);
      viewLlAbout = null;
      viewLlFeedback.setOnClickListener(null);
      viewLlFeedback = null;
      viewLlVersion.setOnClickListener(null);
      viewLlVersion = null;

      // The target is cleared last, which marks this unbinder as spent for the check at the start
      // of unbind.
      this.target = null;
    }
  }
}
