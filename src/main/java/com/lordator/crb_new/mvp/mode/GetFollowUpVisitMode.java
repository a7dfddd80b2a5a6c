/*
 * Declares two fetches that share one generic callback: GetFollowUpVisit delivers a list of
 * EditVisit, GetXcVisitData a single MenuList, and both report failure as a message.
 */
package com.lordator.crb_new.mvp.mode;

import com.lordator.crb_new.entity.EditVisit;
import com.lordator.crb_new.entity.MenuList;

import java.util.List;

public interface GetFollowUpVisitMode {
    void GetFollowUpVisit(String visitId, String configId, GetFollowUpVisitModeInterface<List<EditVisit>> callback);
    void GetXcVisitData(String dataId, GetFollowUpVisitModeInterface<MenuList> callback);

    interface GetFollowUpVisitModeInterface<T> {
        void onSuccess(T data);
        void onFail(String msg);
    }


}
