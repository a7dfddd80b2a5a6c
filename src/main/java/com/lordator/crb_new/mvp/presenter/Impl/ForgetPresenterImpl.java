package com.lordator.crb_new.mvp.presenter.Impl;

import com.lordator.crb_new.common.T;
import com.lordator.crb_new.mvp.mode.ForgetMode;
import com.lordator.crb_new.mvp.mode.Impl.ForgetModeImpl;
import com.lordator.crb_new.mvp.view.ForgetView;

public class ForgetPresenterImpl {

    private ForgetView forgetView;
    private ForgetMode forgetMode = new ForgetModeImpl();

    public ForgetPresenterImpl(ForgetView forgetView) {
        this.forgetView = forgetView;
    }

    /**
     * Sends an SMS code to phone. On success the view starts the resend countdown and gets the
     * code to check the typed one against.
     */
    public void sendVerificationCode(String phone) {
        if (!T.validatePhone(phone)) {
            forgetView.onError("请输入正确的手机号");
            return;
        }
        forgetMode.sendVerificationCode2(phone, new ForgetMode.ListenerForget<String>() {
            @Override
            public void onSuccess(String code) {
                forgetView.showLoading(1);
                forgetView.onSucess(code);
            }

            @Override
            public void onError(String msg) {
                forgetView.onError(msg);
            }
        });
    }

    /**
     * Sets the new password. The mode's message, success or failure, is shown through onError,
     * the view's only message callback.
     */
    public void commit(String phone, String code, String newPwd) {
        forgetMode.commit2(phone, code, newPwd, new ForgetMode.ListenerForget<String>() {
            @Override
            public void onSuccess(String msg) {
                forgetView.onError(msg);
                forgetView.closeLoading();
            }

            @Override
            public void onError(String msg) {
                forgetView.onError(msg);
                forgetView.closeLoading();
            }
        });
    }
}
