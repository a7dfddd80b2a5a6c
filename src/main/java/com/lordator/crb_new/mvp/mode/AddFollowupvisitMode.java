package com.lordator.crb_new.mvp.mode;

import com.lordator.crb_new.entity.AddFristReturn;

public interface AddFollowupvisitMode {

    void addFoll(String patientId, String visitTime, String projectId, String App, String User,
                 AddFollowupvisitModeLinsener addFollowupvisitModeLinsener);

    /**
     * Takes the same fields as addFoll plus the id of the visit to change. The result arrives on
     * the edit listener, not the add listener.
     */
    void EditFoll(String visitId, String patientId, String visitTime, String projectId, String App,
                  String User, EditFollowupvisitModeLinsener editFollowupvisitModeLinsener);

    interface AddFollowupvisitModeLinsener {
        void onFail(String message);

        void onSuccess(AddFristReturn o);
    }

    interface EditFollowupvisitModeLinsener {
        void onEditTimeFail(String msg);

        void onEditTimeSuccess(AddFristReturn addFristReturn);
    }
}
