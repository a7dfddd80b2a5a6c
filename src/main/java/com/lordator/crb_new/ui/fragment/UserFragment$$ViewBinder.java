/*
 * Binds the views of a UserFragment's layout to its fields and sends taps on ten of those views to
 * the fragment's onViewClicked. bind does nothing itself: the InnerUnbinder constructor does every
 * lookup, and unbind later undoes them. Each view that gets a listener is also kept in one of the
 * view fields, so unbind can remove the listener without finding the view again. The returned
 * Unbinder must be kept by the caller, and unbind can run only once, because the second call finds
 * target null and throws.
 */
package com.lordator.crb_new.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFragment$$ViewBinder<T extends com.lordator.crb_new.ui.fragment.UserFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The Finder decides how views are looked up in source. The caller must keep this Unbinder to
    // release the bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment and one reference for each view that was given a click listener; these
   * references exist only so unbind can detach the listeners.
   */
  protected static class InnerUnbinder<T extends com.lordator.crb_new.ui.fragment.UserFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind finishes; null afterwards marks the bindings as
     * already cleared.
     */
    protected T target;

    /**
     * Each view field stores a view that received a click listener in the constructor; there are
     * ten, one per listener, and unbind detaches and clears all of them.
     */
    private View view2131297017;

    private View view2131296667;

    private View view2131296632;

    private View view2131296628;

    private View view2131296615;

    private View view2131296620;

    private View view2131296617;

    private View view2131296638;

    private View view2131296903;

    private View view2131296669;

    /**
     * Looks up the views in a fixed order, assigning fields and attaching listeners as it goes.
     * The required lookups stop binding when an id is missing from source, and the quoted
     * description names the field or method in that failure message.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view so that one found instance is both cast into its field and
      // given the listener.
      View view;
      target.tvUserbg = finder.findRequiredViewAsType(source, R.id.tv_userbg, "field 'tvUserbg'", ImageView.class);
      // Found first as a plain View, then cast separately, because the same instance also receives
      // a listener and is stored for unbind.
      view = finder.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'onViewClicked'");
      target.userImage = (CircleImageView) finder.castView(view, R.id.user_image, "field 'userImage'");
      view2131297017 = view;
      // The library base class does the debouncing and calls doClick only for the clicks it
      // accepts.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener forwards to the same method with the tapped view, and the fragment
          // switches on its id to pick the action.
          target.onViewClicked(p0);
        }
      });
      target.tvUsername = finder.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_update_pwd, "field 'llUpdatePwd' and method 'onViewClicked'");
      target.llUpdatePwd = (LinearLayout) finder.castView(view, R.id.ll_update_pwd, "field 'llUpdatePwd'");
      view2131296667 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_help, "field 'llHelp' and method 'onViewClicked'");
      target.llHelp = (LinearLayout) finder.castView(view, R.id.ll_help, "field 'llHelp'");
      view2131296632 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onViewClicked'");
      target.llFeedback = (LinearLayout) finder.castView(view, R.id.ll_feedback, "field 'llFeedback'");
      view2131296628 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
      target.llAbout = (LinearLayout) finder.castView(view, R.id.ll_about, "field 'llAbout'");
      view2131296615 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // These views are only assigned to fields and get no listener, so no view field keeps them
      // for unbind.
      target.tvBind = finder.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
      target.ivBindBack = finder.findRequiredViewAsType(source, R.id.iv_bind_back, "field 'ivBindBack'", ImageView.class);
      target.llUpdateBind = finder.findRequiredViewAsType(source, R.id.ll_update_bind, "field 'llUpdateBind'", LinearLayout.class);
      target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
      target.tvCache = finder.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClicked'");
      target.llClearCache = (LinearLayout) finder.castView(view, R.id.ll_clear_cache, "field 'llClearCache'");
      view2131296620 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvVersioncode = finder.findRequiredViewAsType(source, R.id.tv_versioncode, "field 'tvVersioncode'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_agreement, "field 'llAgreement' and method 'onViewClicked'");
      target.llAgreement = (LinearLayout) finder.castView(view, R.id.ll_agreement, "field 'llAgreement'");
      view2131296617 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_logout, "field 'llLogout' and method 'onViewClicked'");
      target.llLogout = (LinearLayout) finder.castView(view, R.id.ll_logout, "field 'llLogout'");
      view2131296638 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The view with id tv_cache2 fills the tvPhone field and is also clickable.
      view = finder.findRequiredView(source, R.id.tv_cache2, "field 'tvPhone' and method 'onViewClicked'");
      target.tvPhone = (TextView) finder.castView(view, R.id.tv_cache2, "field 'tvPhone'");
      view2131296903 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // ll_version has no target field, so view2131296669 is the only reference to it; the
      // listener is its only binding.
      view = finder.findRequiredView(source, R.id.ll_version, "method 'onViewClicked'");
      view2131296669 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target is cleared at the end, so a second unbind always throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Dropping these references keeps the fragment from holding views after its view hierarchy
      // is destroyed.
      target.tvUserbg = null;
      target.userImage = null;
      target.tvUsername = null;
      target.llUpdatePwd = null;
      target.llHelp = null;
      target.llFeedback = null;
      target.llAbout = null;
      target.tvBind = null;
      target.ivBindBack = null;
      target.llUpdateBind = null;
      target.tvMobile = null;
      target.tvCache = null;
      target.llClearCache = null;
      target.tvVersioncode = null;
      target.llAgreement = null;
      target.llLogout = null;
      target.tvPhone = null;

      // Listeners are removed before the references are dropped. Each view field is non-null here
      // because the constructor sets all ten before it returns.
      view2131297017.setOnClickListener(null);
      view2131297017 = null;
      view2131296667.setOnClickListener(null);
      view2131296667 = null;
      view2131296632.setOnClickListener(null);
      view2131296632 = null;
      view2131296628.setOnClickListener(null);
      view2131296628 = null;
      view2131296615.setOnClickListener(null);
      view2131296615 = null;
      view2131296620.setOnClickListener(null);
      view2131296620 = null;
      view2131296617.setOnClickListener(null);
      view2131296617 = null;
      view2131296638.setOnClickListener(null);
      view2131296638 = null;
      view2131296903.setOnClickListener(null);
      view2131296903 = null;
      view2131296669.setOnClickListener(null);
      view2131296669 = null;

      // Set last, so the cleared state is recorded only after every field and listener has been
      // released.
      this.target = null;
    }
  }
}
