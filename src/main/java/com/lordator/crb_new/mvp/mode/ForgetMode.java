/*
 * Declares sending a verification code and submitting a new password. Both report through a
 * listener typed to String.
 */
package com.lordator.crb_new.mvp.mode;

public interface ForgetMode {

     interface ListenerForget<T>{
        void onSuccess(T t);
        void onError(T t);
    }

    void sendVerificationCode2(String phone, ListenerForget<String> listenerForget);

    void commit2(String phone, String vcode, String newpswd, ListenerForget<String> listenerForget);

}
