/*
 * Binds the search screen's views into a PatientSearchActivity and later undoes that binding. bind
 * hands the work to InnerUnbinder, whose constructor looks up four views by id, writes them into
 * the activity's fields and routes taps on the cancel text to target.onClick(). unbind clears the
 * same fields and removes the listener, and it may run only once.
 */
package com.lordator.crb_new.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;
import com.liaoinstan.springview.widget.SpringView;

public class PatientSearchActivity$$ViewBinder<T extends PatientSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PatientSearchActivity> implements Unbinder {
    protected T target;

    private View textCacanlView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.etExpress = finder.findRequiredViewAsType(source, R.id.et_express, "field 'etExpress'", EditText.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      // One lookup serves both the field and the click binding. The view is also kept in
      // textCacanlView so that unbind can still remove its listener after the activity's field has
      // been set to null.
      View view = finder.findRequiredView(source, R.id.text_cacanl, "field 'textCacanl' and method 'onClick'");
      target.textCacanl = (TextView) finder.castView(view, R.id.text_cacanl, "field 'textCacanl'");
      textCacanlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
      target.springview = finder.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws here, before it can touch the cleared
      // view reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etExpress = null;
      target.mRecyclerView = null;
      target.textCacanl = null;
      target.springview = null;

      textCacanlView.setOnClickListener(null);
      textCacanlView = null;

      this.target = null;
    }
  }
}
