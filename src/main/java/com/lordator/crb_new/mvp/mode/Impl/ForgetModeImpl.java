/*
 * Drives a password reset by phone in two requests: sendVerificationCode2 asks the server to send
 * a code to a mobile number, and commit2 posts a number together with a code and the new password.
 * Both parse the string reply as JSON, map Result 1 to onSuccess and any other value to onError
 * with the server's ErrorMsg, and turn transport errors into a fixed network-error message.
 */
package com.lordator.crb_new.mvp.mode.Impl;

import android.util.Log;

import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.mvp.mode.ForgetMode;
import com.lordator.crb_new.mvp.mode.LoginModeImpl;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.StringCallBack;

import okhttp3.Call;

import org.json.JSONObject;

public class ForgetModeImpl implements ForgetMode {
    /**
     * On success the listener receives the reply's Data string as the server returned it.
     */
    @Override
    public void sendVerificationCode2(String phone, final ListenerForget<String> listenerForget) {
        HttpManager.get().url(ApiUrl.SEND_MSG).addParams("mobile", phone).build().execute(new StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listenerForget.onError("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    T.testLog(LoginModeImpl.class, "sendVerificationCode2()", response);
                    JSONObject jsonObject = new JSONObject(response);
                    Log.i("jsc", "发送验证码onResponse: " + jsonObject.toString());
                    int result = jsonObject.optInt("Result");
                    if (result == 1) {
                        listenerForget.onSuccess(jsonObject.optString("Data"));
                    } else {
                        listenerForget.onError(jsonObject.optString("ErrorMsg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sent as a form POST, unlike the GET used for the code request; on success a fixed message is
     * passed instead of the server's Data.
     */
    @Override
    public void commit2(String phone, String code, String newPwd, final ListenerForget<String> listenerForget) {
        HttpManager.postFormBuilder().url(ApiUrl.FORGET_PWD)
                .addParams("mobile", phone).addParams("code", code).addParams("password", newPwd).build().execute(new StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listenerForget.onError("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    T.testLog(LoginModeImpl.class, "commit2()", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.optInt("Result");
                    if (result == 1) {
                        listenerForget.onSuccess("修改成功");
                    } else {
                        listenerForget.onError(jsonObject.optString("ErrorMsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
