/*
 * Declares sending a login code and logging in. LoginListener keeps success, a server-reported
 * failure, a network error and a closing onLoginFinality call apart.
 */
package com.lordator.crb_new.mvp.mode;

import com.lordator.crb_new.entity.Doctor;

public interface LoginMode {

    void sendCode(String phone, LoginSendCode loginSendCode);

    void Login(String userName, String password, String clientId, LoginListener loginListener);

    interface LoginSendCode {
        void onSendOk(String msg);//验证码

        void onError(String msg);
    }

    interface LoginListener {
        void onLoginSuccess(Doctor doctor);

        void onLoginFail(String mgs);

        void onLoginFinality();

        void onLoginError(String mgs);

    }

}
