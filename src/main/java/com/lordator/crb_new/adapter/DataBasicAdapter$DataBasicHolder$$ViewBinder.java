/*
 * Binder for DataBasicHolder: InnerUnbinder looks up the icon, title, back arrow and root layout
 * by id as the holder is built. unbind nulls the four fields and rejects a second call.
 */
package com.lordator.crb_new.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;

public class DataBasicAdapter$DataBasicHolder$$ViewBinder<T extends com.lordator.crb_new.adapter.DataBasicAdapter.DataBasicHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DataBasicAdapter.DataBasicHolder> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType fails right away if an id is missing or the view has another type.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ivIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
      target.mRoot = finder.findRequiredViewAsType(source, R.id.mRoot, "field 'mRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is cleared at the end, so calling unbind twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivIcon = null;
      target.tvTitle = null;
      target.ivBack = null;
      target.mRoot = null;

      this.target = null;
    }
  }
}
