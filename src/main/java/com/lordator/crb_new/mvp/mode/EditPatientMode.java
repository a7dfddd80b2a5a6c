/*
 * Declares adding and editing a patient. Each operation has a listener that receives either
 * success or a failure message. On success, adding reports a patientId string, while editing
 * reports nothing.
 */
package com.lordator.crb_new.mvp.mode;

public interface EditPatientMode {

    /**
     * The overloads differ only by their last argument. The deprecated EditPatient is likewise the
     * shorter variant.
     */
    void AddPatient(String doctorid, String patientName, String sex, String idcard, String phone, String groupid, AddPatientListener addPatientListener);

    void AddPatient(String doctorid, String patientName, String sex, String idcard, String phone, AddPatientListener addPatientListener);

    @Deprecated
    void EditPatient(String doctorId, String patientId, String mobile, String realName, String idCard, String gender, EditPatientListener editPatientListener);

    /**
     * This groupId overload is the non-deprecated form of EditPatient, and callers should use it.
     */
    void EditPatient(String doctorId, String patientId, String mobile, String realName, String idCard, String gender, String groupId, EditPatientListener editPatientListener);


    interface AddPatientListener {
        void onSucess(String patientId);

        void onFail(String mgs);
    }

    interface EditPatientListener {
        void onEditSucess();

        void onEditFail(String mgs);
    }
}
