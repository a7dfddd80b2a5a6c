package com.lordator.crb_new.mvp.view;

public interface ForgetView {
    /**
     * Gets the verification code that was sent.
     */
    void onSucess(String code);

    void onError(String error);

    /**
     * type 1: the code was sent, start the resend countdown.
     */
    void showLoading(int type);

    void closeLoading();
}
