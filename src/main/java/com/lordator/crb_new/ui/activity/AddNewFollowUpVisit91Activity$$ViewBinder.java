/*
 * Binds and clears the two views of AddNewFollowUpVisit91Activity. bind creates an InnerUnbinder
 * whose constructor looks up the head view and the recycler view by id with required, typed
 * lookups and assigns them to the target. unbind sets both fields to null and drops the target.
 */
package com.lordator.crb_new.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;
import com.lordator.crb_new.ui.widget.HeadView;

/**
 * ButterKnife binder for AddNewFollowUpVisit91Activity. It writes straight into the target's
 * package-private view fields, so those fields must stay non-private.
 */
public class AddNewFollowUpVisit91Activity$$ViewBinder<T extends AddNewFollowUpVisit91Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AddNewFollowUpVisit91Activity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The description string names the field in the error that a missing view or a wrong view
      // type produces.
      target.mHeadView = finder.findRequiredViewAsType(source, R.id.head, "field 'mHeadView'", HeadView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mHeadView = null;
      target.mRecyclerView = null;

      this.target = null;
    }
  }
}
