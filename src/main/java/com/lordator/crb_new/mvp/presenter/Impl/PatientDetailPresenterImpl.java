/*
 * Presenter that fetches a patient's follow-up visit details for a project through
 * PatientDetailModeImpl and passes them to a PatientDetailModeView. The view gets a start signal,
 * then the list or an error message, then an end signal.
 */
package com.lordator.crb_new.mvp.presenter.Impl;

import com.lordator.crb_new.entity.PatientFollowDetailJoin;
import com.lordator.crb_new.mvp.mode.Impl.PatientDetailModeImpl;
import com.lordator.crb_new.mvp.mode.PatientDetailMode;
import com.lordator.crb_new.mvp.view.PatientDetailModeView;

import java.util.List;

public class PatientDetailPresenterImpl {

    private PatientDetailModeView patientDetailModeView;
    /**
     * Each presenter creates its own mode instance when it is constructed.
     */
    private PatientDetailMode patientDetailMode = new PatientDetailModeImpl();

    public PatientDetailPresenterImpl(PatientDetailModeView patientDetailModeView) {
        this.patientDetailModeView = patientDetailModeView;
    }

    /**
     * Loads the patient's visits in the project.
     */
    public void getPatientFollowDetail(String patientId, String projectId) {
        // Start is signalled before the request.
        patientDetailModeView.onGetPatientFollowStart();
        // the mode's third argument is not sent
        patientDetailMode.getPatientFollowDetail(patientId, projectId, "", new PatientDetailMode.PatientDetailModeLinstener() {
            @Override
            public void onPatientFollowDetailSucee(List<PatientFollowDetailJoin> fllowDetails) {
                // The list is handed over before the end signal, so the view has the data by the
                // time it clears any loading state.
                patientDetailModeView.onGetPatientFollowSucee(fllowDetails);
                patientDetailModeView.onGetPatientFollowEnd();
            }

            @Override
            public void onFail(String errorMsg) {
                // On failure the message is shown first and then the end signal is sent, matching
                // the success path.
                patientDetailModeView.onGetPatientFollowFail(errorMsg);
                patientDetailModeView.onGetPatientFollowEnd();
            }
        });
    }
}
