/*
 * Declares fetching home data for a user and project, answered by homeSucess with a HomeData or by
 * homeFail with a message.
 */
package com.lordator.crb_new.mvp.mode;

import com.lordator.crb_new.entity.HomeData;

public interface HomeMode {

    void getHomeData(String userId, String projectId, HomeModeLinsener homeModeLinsener);

    interface HomeModeLinsener {
        void homeSucess(HomeData homeData);
        void homeFail(String mg);
    }
}
