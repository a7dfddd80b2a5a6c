/*
 * Binds IdCardOcrActivity's header view and two image views to its fields, and sends clicks on
 * four views (the two images, the push-file button and the photo-description text) to the
 * activity's single onViewClicked method. bind creates an InnerUnbinder whose constructor does
 * every lookup through the Finder against the given source. unbind reverses this: it nulls the
 * activity fields, detaches each click listener and drops the kept view references. It may run
 * only once.
 */
package com.lordator.crb_new.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;
import com.lordator.crb_new.ui.widget.HeadView;

public class IdCardOcrActivity$$ViewBinder<T extends IdCardOcrActivity> implements ViewBinder<T> {
  @Override  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and each clicked view so that unbind can later detach exactly the listeners
   * that were attached here.
   */
  protected static class InnerUnbinder<T extends IdCardOcrActivity> implements Unbinder {
    protected T target;

    private View view2131296552;

    private View view2131296571;

    private View view2131296335;

    private View view2131296961;

    /**
     * Every lookup here is required, so an id absent from the inflated layout makes
     * findRequiredView fail with the quoted field and method description. Binding must therefore
     * happen after the layout is set.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mHeadView = finder.findRequiredViewAsType(source, R.id.mHeadView, "field 'mHeadView'", HeadView.class);
      view = finder.findRequiredView(source, R.id.iv_front, "field 'ivFront' and method 'onViewClicked'");
      target.ivFront = finder.castView(view, R.id.iv_front, "field 'ivFront'");
      view2131296552 = view;
      // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap does not
      // reach onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_reverse, "field 'ivReverse' and method 'onViewClicked'");
      target.ivReverse = finder.castView(view, R.id.iv_reverse, "field 'ivReverse'");
      view2131296571 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The button and the description text have no activity field; they are kept only in these
      // view fields so that their listeners can be removed later.
      view = finder.findRequiredView(source, R.id.btn_push_file, "method 'onViewClicked'");
      view2131296335 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_photo_des, "method 'onViewClicked'");
      view2131296961 = view;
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
      // target is cleared at the end of unbind, so a second call stops here instead of touching
      // already released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mHeadView = null;
      target.ivFront = null;
      target.ivReverse = null;

      // Listeners are removed before the references are dropped, so the views no longer reach the
      // activity through the anonymous listeners.
      view2131296552.setOnClickListener(null);
      view2131296552 = null;
      view2131296571.setOnClickListener(null);
      view2131296571 = null;
      view2131296335.setOnClickListener(null);
      view2131296335 = null;
      view2131296961.setOnClickListener(null);
      view2131296961 = null;

      this.target = null;
    }
  }
}
