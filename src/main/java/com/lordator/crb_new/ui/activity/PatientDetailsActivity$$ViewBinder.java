/*
 * Binds the activity's view fields to the views with matching ids in the source, connects three of
 * them to the activity's onClick, and reverses all of it on unbind. bind hands off to an
 * InnerUnbinder whose constructor does every lookup at once, so the fields are usable as soon as
 * bind returns. The unbinder keeps the target and the three clickable views so that unbind can
 * clear the fields, detach the listeners and reject a second call.
 */
package com.lordator.crb_new.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lordator.crb_new.R;
import com.lordator.crb_new.ui.widget.HeadView;

public class PatientDetailsActivity$$ViewBinder<T extends PatientDetailsActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        // Each call builds a new unbinder, and the binding work runs inside its constructor.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PatientDetailsActivity> implements Unbinder {
        protected T target;

        /**
         * The three clickable views are held here as well as in the target's fields, because
         * unbind clears the target fields before it detaches the listeners.
         */
        private View rlAddClickView;
        private View ivEditClickView;
        private View editPatientClickView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // The quoted description is the text Butter Knife puts in its error when the id is
            // missing from the source or the view has the wrong type.
            target.tvVisitNameButtom = finder.findRequiredViewAsType(source, R.id.tv_visitNameButtom, "field 'tvVisitNameButtom'", TextView.class);
            target.mHeadView = finder.findRequiredViewAsType(source, R.id.mHeadView, "field 'mHeadView'", HeadView.class);
            target.mFollowUpVisit = finder.findRequiredViewAsType(source, R.id.mFollowUpVisit, "field 'mFollowUpVisit'", RecyclerView.class);
            target.tvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
            target.tvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
            target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
            target.tvNexttime = finder.findRequiredViewAsType(source, R.id.tv_nexttime, "field 'tvNexttime'", TextView.class);
            // One lookup serves both the field and the click listener, which is why the
            // description names both uses.
            View view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onClick'");
            target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
            rlAddClickView = view;
            // All three listeners forward the clicked view to the same target.onClick, which tells
            // them apart by view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
            target.ivEdit = finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
            ivEditClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.edit_patient, "field 'editPatient' and method 'onClick'");
            target.editPatient = finder.castView(view, R.id.edit_patient, "field 'editPatient'");
            editPatientClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.activityPatientDetails = finder.findRequiredViewAsType(source, R.id.activity_patient_details, "field 'activityPatientDetails'", LinearLayout.class);
            target.mLoadView = finder.findRequiredViewAsType(source, R.id.mLoadView, "field 'mLoadView'", LinearLayout.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // unbind works only once: the target reference is set to null at the end, so a second
            // call throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvVisitNameButtom = null;
            target.mHeadView = null;
            target.mFollowUpVisit = null;
            target.tvSex = null;
            target.tvAge = null;
            target.tvPhone = null;
            target.tvNexttime = null;
            target.rlAdd = null;
            target.ivEdit = null;
            target.editPatient = null;
            target.activityPatientDetails = null;
            target.mLoadView = null;

            // Removing the listeners drops the anonymous classes that capture target, so the views
            // no longer reference the activity.
            rlAddClickView.setOnClickListener(null);
            rlAddClickView = null;
            ivEditClickView.setOnClickListener(null);
            ivEditClickView = null;
            editPatientClickView.setOnClickListener(null);
            editPatientClickView = null;

            this.target = null;
        }
    }
}
