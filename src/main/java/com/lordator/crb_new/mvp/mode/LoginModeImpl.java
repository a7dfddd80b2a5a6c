/*
 * Implements LoginMode by posting forms to the login and send-code endpoints and turning the JSON
 * replies into listener calls. Both requests add source=2. Replies arrive as raw strings and are
 * parsed here, so a malformed body is caught and printed without a success or failure callback.
 * Login calls onLoginFinality after both the network-error path and the response path; sendCode
 * has no such closing hook.
 */
package com.lordator.crb_new.mvp.mode;

import android.util.Log;

import com.lordator.crb_new.App;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.entity.Doctor;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.StringCallBack;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.Call;

import org.json.JSONObject;

public class LoginModeImpl implements LoginMode {


    @Override
    public void Login(String userName, String passWorld, String clientId, final LoginMode.LoginListener loginListener) {
        Log.i("jsc", "Login: "+ApiUrl.LOGIN_URL);
        HttpManager
                .postFormBuilder()
                .url(ApiUrl.LOGIN_URL)
                .addParams("loginName", userName)
                .addParams("password", passWorld)
                .addParams("clientId", clientId)
                .addParams("source", "2")
                .build()
                .execute(new StringCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loginListener.onLoginError("网络错误！" + e.getMessage());
                        e.printStackTrace();
                        loginListener.onLoginFinality();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("wangfei", response);

                            T.testLog(LoginModeImpl.class, response);
                            // A body that is not valid JSON throws here; the catch swallows it, so
                            // the listener hears only onLoginFinality.
                            JSONObject jsonObject = new JSONObject(response);
                            int result = jsonObject.optInt("Result");
                            // Result 1 means success. Anything else, including a missing Result
                            // read as 0, goes to onLoginFail with the server's ErrorMsg.
                            if (result == 1 ) {

                                // 解析数据

                                String data = jsonObject.optString("Data");


                                Type type = new TypeToken<Doctor>() {
                                }.getType();
                                // Gson turns the Data text into a Doctor. A missing Data reads as
                                // an empty string, and Gson turns that into a null doctor.
                                Doctor doctor = App.getmGson().fromJson(data, type);
                                loginListener.onLoginSuccess(doctor);
                            } else {
                                loginListener.onLoginFail(jsonObject.optString("ErrorMsg"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This call sits after the try/catch, so it runs whether parsing
                        // succeeded, failed, or threw.
                        loginListener.onLoginFinality();
                    }
                });

    }

    @Override
    public void sendCode(String phone, final LoginMode.LoginSendCode loginSendCode) {

        HttpManager
                .postFormBuilder()
                .url(ApiUrl.SENDCODE)
                .addParams("mobile", phone)
                .addParams("source", "2")
                .build()
                .execute(new StringCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loginSendCode.onError("网络错误！" + e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {

                            T.testLog(LoginModeImpl.class, response);

                            // Unlike in Login, a parse failure here reaches no callback at all.
                            JSONObject jsonObject = new JSONObject(response);

                            int result = jsonObject.optInt("Result");
                            if (result == 1) {
                                String data = jsonObject.optString("Data");
                                loginSendCode.onSendOk(data);
                            } else {
                                loginSendCode.onError(jsonObject.optString("ErrorMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

}
