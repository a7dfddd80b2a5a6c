/*
 * Links the message list fragment's header, list, refresh container and no-data view to its
 * fields, looking each one up in the inflated view. The returned unbinder keeps the fragment so
 * that unbind can null those four fields and then itself.
 */
package com.lordator.crb_new.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;
import com.lordator.crb_new.ui.widget.HeadView;
import com.liaoinstan.springview.widget.SpringView;

public class BasicDataragment$$ViewBinder<T extends BasicDataragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BasicDataragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups: a missing id or a mismatched type fails binding instead of leaving a
      // null field.
      target.mHeadView = finder.findRequiredViewAsType(source, R.id.mHeadView, "field 'mHeadView'", HeadView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
      target.springview = finder.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
      target.llNoData = finder.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A cleared binder has no target, so calling unbind twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mHeadView = null;
      target.mRecyclerView = null;
      target.springview = null;
      target.llNoData = null;

      this.target = null;
    }
  }
}
