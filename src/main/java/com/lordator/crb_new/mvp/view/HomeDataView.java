package com.lordator.crb_new.mvp.view;

import com.lordator.crb_new.entity.HomeData;

public interface HomeDataView {
    void onHomeDataBefor();

    void onHomeDataSuccees(HomeData homeData);

    void onHomeDataFail(String msg);

    /**
     * Called after success and after failure.
     */
    void onHomeDataBelow();
}
