/*
 * Butter Knife binder that fills the five view fields of a DoubtWebHolder from its item view and
 * clears them again. bind creates an InnerUnbinder, and its constructor looks up each view by id
 * and type. unbind nulls the same fields and then drops its own target, so a second unbind call
 * throws IllegalStateException.
 */
package com.lordator.crb_new.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;

public class DoubtWebRvAdapter$DoubtWebHolder$$ViewBinder<T extends DoubtWebRvAdapter.DoubtWebHolder>
		implements ViewBinder<T> {
	@Override public Unbinder bind(Finder finder, T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends DoubtWebRvAdapter.DoubtWebHolder> implements Unbinder {
		protected T target;

		protected InnerUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			// Each lookup is required, so a missing id or a view of another class fails here, with
			// the field name in the message.
			target.ivDoubtPicture = finder.findRequiredViewAsType(source, R.id.iv_doubt_picture, "field 'ivDoubtPicture'", ImageView.class);
			target.tvCause = finder.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
			target.tvBelong = finder.findRequiredViewAsType(source, R.id.tv_belong, "field 'tvBelong'", TextView.class);
			target.tvRemark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
			target.rlDoubtContent = finder.findRequiredViewAsType(source, R.id.rl_doubt_content, "field 'rlDoubtContent'", RelativeLayout.class);
		}

		@Override public void unbind() {
			T target = this.target;
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.ivDoubtPicture = null;
			target.tvCause = null;
			target.tvBelong = null;
			target.tvRemark = null;
			target.rlDoubtContent = null;

			this.target = null;
		}
	}
}
