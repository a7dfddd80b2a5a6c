/*
 * Binds HomeFragment's layout views to its package-visible fields and routes two click targets to
 * its onViewClicked method, then undoes all of this on request. bind only creates an
 * InnerUnbinder, whose constructor does every lookup against source through the Finder. The
 * fragment keeps the returned Unbinder and calls unbind once when its bindings should be released.
 * The required-view lookups fail when an id is absent, and the description string passed with each
 * id names the field or method in that failure's message.
 */
package com.lordator.crb_new.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;
import com.lordator.crb_new.ui.widget.ErrorView;
import com.lordator.crb_new.ui.widget.HeadView;
import com.chaychan.viewlib.NumberRunningTextView;
import com.liaoinstan.springview.widget.SpringView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All binding work happens in the InnerUnbinder constructor, so the object returned here is
    // already fully bound.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the two views that were given listeners, so unbind can detach those
   * listeners after clearing the fragment's fields.
   */
  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove this view's click listener; the fragment's own field for the
     * same view is nulled separately.
     */
    private View rlDoubtCountView;

    private View ivHelpeView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.errorView = finder.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", ErrorView.class);
      target.mLoadView = finder.findRequiredViewAsType(source, R.id.mLoadView, "field 'mLoadView'", LinearLayout.class);
      target.springview = finder.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
      target.tvSuccessAmount = finder.findRequiredViewAsType(source, R.id.tv_success_amount, "field 'tvSuccessAmount'", NumberRunningTextView.class);
      target.tvThisMoth = finder.findRequiredViewAsType(source, R.id.tv_this_moth, "field 'tvThisMoth'", NumberRunningTextView.class);
      target.tvWaitTransFrom = finder.findRequiredViewAsType(source, R.id.tv_wait_trans_from, "field 'tvWaitTransFrom'", NumberRunningTextView.class);
      target.tvFailureCount = finder.findRequiredViewAsType(source, R.id.tv_failure_count, "field 'tvFailureCount'", TextView.class);
      target.tvLook = finder.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
      // rl_doubt_count is both a field and a click target, so it is found untyped, cast into the
      // field, remembered here and given a debouncing listener that ignores rapid repeat clicks.
      view = finder.findRequiredView(source, R.id.rl_doubt_count, "field 'rlDoubtCount' and method 'onViewClicked'");
      target.rlDoubtCount = finder.castView(view, R.id.rl_doubt_count, "field 'rlDoubtCount'");
      rlDoubtCountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Both click targets call the same fragment method, which tells them apart by view id.
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_helpe, "field 'ivHelpe' and method 'onViewClicked'");
      target.ivHelpe = finder.castView(view, R.id.iv_helpe, "field 'ivHelpe'");
      ivHelpeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mHeadView = finder.findRequiredViewAsType(source, R.id.mHeadView, "field 'mHeadView'", HeadView.class);
      target.mWebView = finder.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
      target.llNodata = finder.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
      target.tvFailureCount2 = finder.findRequiredViewAsType(source, R.id.tv_failure_count2, "field 'tvFailureCount2'", TextView.class);
      target.tvLook2 = finder.findRequiredViewAsType(source, R.id.tv_look2, "field 'tvLook2'", TextView.class);
      // rl_doubt_count2 gets no listener from the binder; the fragment attaches its own in
      // initEvent.
      target.rlDoubtCount2 = finder.findRequiredViewAsType(source, R.id.rl_doubt_count2, "field 'rlDoubtCount2'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.errorView = null;
      target.mLoadView = null;
      target.springview = null;
      target.tvSuccessAmount = null;
      target.tvThisMoth = null;
      target.tvWaitTransFrom = null;
      target.tvFailureCount = null;
      target.tvLook = null;
      target.rlDoubtCount = null;
      target.ivHelpe = null;
      target.mHeadView = null;
      target.mWebView = null;
      target.llNodata = null;
      target.tvFailureCount2 = null;
      target.tvLook2 = null;
      target.rlDoubtCount2 = null;

      // Removing the listeners releases the anonymous listeners' captured reference to the
      // fragment.
      rlDoubtCountView.setOnClickListener(null);
      rlDoubtCountView = null;
      ivHelpeView.setOnClickListener(null);
      ivHelpeView = null;

      // Clearing target last is what marks this unbinder as already used.
      this.target = null;
    }
  }
}
