/*
 * Callbacks a login screen implements; LoginPresenterImpl never calls onSendOk or onSendNo.
 */
package com.lordator.crb_new.mvp.view;

import com.lordator.crb_new.entity.Doctor;

public interface LoginView {
    void onLoginBefore();

    void onLoginSuccess(Doctor doctor);

    void onLoginLater();

    void onSendOk(String msg);

    void onSendNo(String msg);

    void onLoginFail(String msg);

    void onLoginError(String msg);
}
