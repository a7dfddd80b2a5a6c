/*
 * Binder for ViewholderEdc: bind hands off to InnerUnbinder, which looks up the five item views by
 * id and writes them into the holder's fields. unbind reverses this by nulling those fields, and
 * it may be called only once.
 */
package com.lordator.crb_new.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;

public class AddNewFollowUpVisitRecyclerAdapter91$ViewholderEdc$$ViewBinder<T extends com.lordator.crb_new.adapter.AddNewFollowUpVisitRecyclerAdapter91.ViewholderEdc> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AddNewFollowUpVisitRecyclerAdapter91.ViewholderEdc> implements Unbinder {
    protected T target;

    /**
     * Each lookup uses findRequiredViewAsType, so a layout missing one of these ids or having a
     * view of another type fails here, at construction.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ivShowImage = finder.findRequiredViewAsType(source, R.id.iv_show_image, "field 'ivShowImage'", ImageView.class);
      target.ivBt = finder.findRequiredViewAsType(source, R.id.iv_bt, "field 'ivBt'", ImageView.class);
      target.tvVisitName = finder.findRequiredViewAsType(source, R.id.tv_visitName, "field 'tvVisitName'", TextView.class);
      target.ivVisitGou = finder.findRequiredViewAsType(source, R.id.iv_visit_gou, "field 'ivVisitGou'", ImageView.class);
      target.llEditContent = finder.findRequiredViewAsType(source, R.id.ll_edit_content, "field 'llEditContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Clearing the target afterwards makes a second unbind throw instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivShowImage = null;
      target.ivBt = null;
      target.tvVisitName = null;
      target.ivVisitGou = null;
      target.llEditContent = null;

      this.target = null;
    }
  }
}
