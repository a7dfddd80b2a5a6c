package com.lordator.crb_new.mvp.view;

import com.lordator.crb_new.entity.PatientFollowDetailJoin;

import java.util.List;

/**
 * Callbacks for loading a patient's visit list: a start signal, the list or an error message, then
 * an end signal.
 */
public interface PatientDetailModeView {
    void onGetPatientFollowStart();

    void onGetPatientFollowSucee(List<PatientFollowDetailJoin> list);

    void onGetPatientFollowFail(String message);

    /**
     * Called after success and after failure.
     */
    void onGetPatientFollowEnd();
}
