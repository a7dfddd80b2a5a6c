/*
 * Declares adding and editing a follow-up visit, where editing takes the same fields plus a
 * visitId. Each has its own listener: both success callbacks deliver an AddFristReturn, and both
 * failure callbacks deliver a message.
 */
package com.lordator.crb_new.mvp.mode;

import com.lordator.crb_new.entity.AddFristReturn;

public interface AddFollowupvisitMode {

    void addFoll(String doctorId, String patientId, String visitTime, String visitMonth, String configId,
                 AddFollowupvisitModeLinsener addFollowupvisitModeLinsener);

    void EditFoll(String doctorId, String patientId, String visitTime, String visitMonth, String configId,
                  String visitId, EditFollowupvisitModeLinsener editFollowupvisitModeLinsener);

    interface AddFollowupvisitModeLinsener {
        void onFail(String message);

        void onSuccess(AddFristReturn addFristReturn);
    }

    interface EditFollowupvisitModeLinsener {
        void onEditTimeFail(String msg);

        void onEditTimeSuccess(AddFristReturn addFristReturn);
    }
}
