package com.lordator.crb_new.mvp.mode;

import com.lordator.crb_new.entity.HomeData;

public interface HomeMode {

    void getHomeData(String time, String projectId, HomeModeLinsener homeModeLinsener);

    interface HomeModeLinsener {
        void homeSucess(HomeData homeData);
        void homeFail(String mg);
    }
}
