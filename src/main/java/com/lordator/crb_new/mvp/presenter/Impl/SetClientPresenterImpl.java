/*
 * Presenter that registers a device's push client id for a user through SetClientModeImpl and
 * forwards either success or the error message to a SetClientView.
 */
package com.lordator.crb_new.mvp.presenter.Impl;

import com.lordator.crb_new.mvp.mode.Impl.SetClientModeImpl;
import com.lordator.crb_new.mvp.mode.SetClientMode;
import com.lordator.crb_new.mvp.view.SetClientView;

public class SetClientPresenterImpl {

    private SetClientView setClientView;
    private SetClientMode setClientMode = new SetClientModeImpl();

    public SetClientPresenterImpl(SetClientView setClientView) {
        this.setClientView = setClientView;
    }

    /**
     * Registers the push client id of this device for the user.
     */
    public void setClient(String userId, String clientId) {
        // Unlike the other presenters, the view gets no before or after callback here; only the
        // outcome is relayed.
        setClientMode.setClient(userId, clientId, new SetClientMode.SetClientLinstener() {
            @Override
            public void setClientSucces() {
                setClientView.setClientSucces();
            }

            @Override
            public void setClientFail(String errMsg) {
                setClientView.setClientFail(errMsg);
            }
        });
    }
}
