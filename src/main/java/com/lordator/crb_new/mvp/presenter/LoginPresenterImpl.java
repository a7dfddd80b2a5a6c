/*
 * Presenter that logs in with user name, password and client id through LoginModeImpl and maps the
 * mode's four callbacks onto LoginView methods.
 */
package com.lordator.crb_new.mvp.presenter;

import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.mvp.mode.LoginMode;
import com.lordator.crb_new.mvp.mode.LoginModeImpl;
import com.lordator.crb_new.mvp.view.LoginView;

public class LoginPresenterImpl {

    private LoginView loginView;
    private LoginMode loginMode = new LoginModeImpl();

    public LoginPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
    }

    public void Login(String userName, String password, String clientId) {
        // Fires before the request starts, so the view can disable input or show progress.
        loginView.onLoginBefore();
        loginMode.Login(userName, password, clientId, new LoginMode.LoginListener() {
            @Override
            public void onLoginSuccess(Doctor doctor) {
                loginView.onLoginSuccess(doctor);
            }

            @Override
            public void onLoginFail(String mgs) {
                // Fail and error both pass a message on but reach separate view methods, so the
                // view can treat them differently.
                loginView.onLoginFail(mgs);
            }

            @Override
            public void onLoginFinality() {
                // The mode's final callback becomes the view's onLoginLater, separate from the
                // success, fail and error results.
                loginView.onLoginLater();
            }

            @Override
            public void onLoginError(String mgs) {
                loginView.onLoginError(mgs);
            }
        });
    }
}
