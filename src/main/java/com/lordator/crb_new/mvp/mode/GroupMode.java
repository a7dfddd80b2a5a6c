/*
 * Declares three project-scoped fetches that share one GroupModeLinsenter. That listener has one
 * success callback for GroupConfig items, two for StatusItem lists and a single shared onError.
 */
package com.lordator.crb_new.mvp.mode;

import com.lordator.crb_new.entity.GroupConfig;
import com.lordator.crb_new.entity.StatusItem;

import java.util.List;

public interface GroupMode {

    void getGroup(String projectId, GroupModeLinsenter groupModeLinsenter);

    void getStatus(String projectId, GroupModeLinsenter groupModeLinsenter);

    void getCommitStatus(String projectId, GroupModeLinsenter groupModeLinsenter);

    interface GroupModeLinsenter {
        void onSucces(List<GroupConfig> items);
        void onSuccesStatusItem(List<StatusItem> items);
        void onSuccesCommitItem(List<StatusItem> items);
        void onError(String msg);
    }

}
