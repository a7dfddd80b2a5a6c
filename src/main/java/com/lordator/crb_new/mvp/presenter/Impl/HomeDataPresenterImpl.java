/*
 * Presenter that loads home data for a user and project through HomeModeImpl and relays the
 * outcome to a HomeDataView, framed by before and after callbacks.
 */
package com.lordator.crb_new.mvp.presenter.Impl;

import com.lordator.crb_new.entity.HomeData;
import com.lordator.crb_new.mvp.mode.HomeMode;
import com.lordator.crb_new.mvp.mode.Impl.HomeModeImpl;
import com.lordator.crb_new.mvp.view.HomeDataView;

public class HomeDataPresenterImpl {

    private HomeDataView homeDataView;
    private HomeMode homeMode = new HomeModeImpl();

    public HomeDataPresenterImpl(HomeDataView homeDataView) {
        this.homeDataView = homeDataView;
    }

    public void getHomeData(String userId, String projectId) {
        // Signalled before the request is made, so the view can show its loading state first.
        homeDataView.onHomeDataBefor();
        homeMode.getHomeData(userId, projectId, new HomeMode.HomeModeLinsener() {
            @Override
            public void homeSucess(HomeData homeData) {
                // The result or the failure message is delivered first and onHomeDataBelow second,
                // in the same order on both paths.
                homeDataView.onHomeDataSuccees(homeData);
                homeDataView.onHomeDataBelow();
            }

            @Override
            public void homeFail(String mg) {
                homeDataView.onHomeDataFail(mg);
                homeDataView.onHomeDataBelow();
            }
        });
    }
}
