/*
 * Binds the views of an IdCardOcrDetailsActivity to its fields and later clears them. bind hands
 * the work to InnerUnbinder, whose constructor looks up each view by id in the source and assigns
 * it to the matching target field. unbind nulls those same fields and drops its target, so it can
 * succeed only once.
 */
package com.lordator.crb_new.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;
import com.lordator.crb_new.ui.widget.HeadView;

public class IdCardOcrDetailsActivity$$ViewBinder<T extends IdCardOcrDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The lookups run in the constructor, so a missing or wrongly typed view fails at bind time,
    // and Butter Knife's error message names the quoted field.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends IdCardOcrDetailsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mHeadView = finder.findRequiredViewAsType(source, R.id.mHeadView, "field 'mHeadView'", HeadView.class);
      // ivFront is filled from the iv_reverse id, the same id that its @BindView names in the
      // activity.
      target.ivFront = finder.findRequiredViewAsType(source, R.id.iv_reverse, "field 'ivFront'", ImageView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
      target.tvMin = finder.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
      target.tvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
      target.tvZhuzhi = finder.findRequiredViewAsType(source, R.id.tv_zhuzhi, "field 'tvZhuzhi'", TextView.class);
      target.tvIdcard = finder.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
      target.tvQianzheng = finder.findRequiredViewAsType(source, R.id.tv_qianzheng, "field 'tvQianzheng'", TextView.class);
      target.tvQixian = finder.findRequiredViewAsType(source, R.id.tv_qixian, "field 'tvQixian'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mHeadView = null;
      target.ivFront = null;
      target.tvName = null;
      target.tvSex = null;
      target.tvMin = null;
      target.tvBirthday = null;
      target.tvZhuzhi = null;
      target.tvIdcard = null;
      target.tvQianzheng = null;
      target.tvQixian = null;

      // Dropping the reference releases the activity and marks the bindings as cleared for the
      // check above.
      this.target = null;
    }
  }
}
