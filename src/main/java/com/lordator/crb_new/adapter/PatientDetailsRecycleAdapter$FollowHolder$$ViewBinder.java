/*
 * Butter Knife binder that fills the seven view fields of a
 * PatientDetailsRecycleAdapter.FollowHolder from its item view and clears them on unbind. bind
 * returns an InnerUnbinder, whose constructor looks up each required view by id and casts it to
 * the field's type. unbind nulls the same fields and then drops its own target, so calling unbind
 * twice throws IllegalStateException.
 */
package com.lordator.crb_new.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;

public class PatientDetailsRecycleAdapter$FollowHolder$$ViewBinder<T extends PatientDetailsRecycleAdapter.FollowHolder>
		implements ViewBinder<T> {
	@Override public Unbinder bind(Finder finder, T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends PatientDetailsRecycleAdapter.FollowHolder> implements Unbinder {
		protected T target;

		protected InnerUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			target.tvStatu = finder.findRequiredViewAsType(source, R.id.tv_statu, "field 'tvStatu'", TextView.class);
			target.tvVisittime = finder.findRequiredViewAsType(source, R.id.tv_visittime, "field 'tvVisittime'", TextView.class);
			target.tvVisitName = finder.findRequiredViewAsType(source, R.id.tv_visitName, "field 'tvVisitName'", TextView.class);
			target.ll_root = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
			// The imageView field is bound to the iv_left id, and btnPatientCarame is looked up as
			// a RelativeLayout, not a Button, to match the field types in FollowHolder.
			target.imageView = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'imageView'", ImageView.class);
			target.ivStatu = finder.findRequiredViewAsType(source, R.id.iv_statu, "field 'ivStatu'", ImageView.class);
			target.btnPatientCarame = finder.findRequiredViewAsType(source, R.id.btn_patient_carame, "field 'btnPatientCarame'", RelativeLayout.class);
		}

		@Override public void unbind() {
			T target = this.target;
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.tvStatu = null;
			target.tvVisittime = null;
			target.tvVisitName = null;
			target.ll_root = null;
			target.imageView = null;
			target.ivStatu = null;
			target.btnPatientCarame = null;

			this.target = null;
		}
	}
}
