/*
 * Wraps the calls that a WeChat login goes through. getAccessToken posts an OAuth authorization
 * code to exchange for a token entity, and getWxInfo fetches a user profile with an access token
 * and openid. Both go to WX_BASE_URL and parse the whole body directly into an entity, without any
 * Result envelope. WX_Login posts a union id, avatar and nickname to the app's own API and unwraps
 * its Result/Data envelope into a Doctor. Each method reports through WxCallback, typed to its
 * result.
 */
package com.lordator.crb_new.mvp.mode;

import com.lordator.crb_new.App;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.entity.WxEntryEntity;
import com.lordator.crb_new.entity.WxUserInfo;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.builder.PostFormBuilder;
import com.chen.concise.http.callback.StringCallBack;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.Call;

import org.json.JSONObject;

public class WxMode {
    /** WeChat's OAuth host; the system property crb.wx.base points it elsewhere (runs and tests on this machine). */
    private static final String WX_BASE_URL = System.getProperty("crb.wx.base", "https://api.weixin.qq.com/");

    /**
     * Posts the code with grant_type authorization_code and the app credentials as form fields.
     */
    public void getAccessToken(String code, final WxCallback<WxEntryEntity> wxCallback) {

        // The path is appended by plain concatenation, so WX_BASE_URL must end with "/". The
        // default yields ".../sns/oauth2/access_token".
        HttpManager.postFormBuilder()
                .url(WX_BASE_URL + "sns/oauth2/access_token")
                .addParams("appid", "YOUR_WX_APP_ID")
                .addParams("secret", "YOUR_WX_APP_SECRET")
                .addParams("code", code)
                .addParams("grant_type", "authorization_code")
                .build()
                .execute(new StringCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        T.testLog(WxMode.class, "getAccessToken-onError()");
                        wxCallback.onError("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            T.testLog(WxMode.class, "getAccessToken()", response);
                            // The whole body is parsed with no status check, so any JSON body,
                            // whatever it holds, reaches onSuccess as a WxEntryEntity.
                            WxEntryEntity wxentry = App.getmGson().fromJson(response.toString(), new TypeToken<WxEntryEntity>() {
                            }.getType());
                            wxCallback.onSuccess(wxentry);
                        } catch (Exception e) {
                            // On a parse exception it is only printed, and neither callback method
                            // is called.
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void getWxInfo(String access_token, String openid, final WxCallback<WxUserInfo> wxCallback) {
        // Sends the token and openid as query parameters of a GET request rather than as a form.
        HttpManager.get().url(WX_BASE_URL + "sns/userinfo")
                .addParams("access_token", access_token)
                .addParams("openid", openid)
                .build()
                .execute(new StringCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        T.testLog(WxMode.class, "getWxInfo-onError()");
                        wxCallback.onError("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            T.testLog(WxMode.class, "getAccessToken()", response);
                            // As with the token call, any JSON body becomes a WxUserInfo and is
                            // passed on without a check.
                            WxUserInfo wxUserInfo = App.getmGson().fromJson(response.toString(), new TypeToken<WxUserInfo>() {
                            }.getType());
                            wxCallback.onSuccess(wxUserInfo);
                        } catch (Exception e) {
                            // As above, a parse failure here calls neither onSuccess nor onError.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the WeChat identity to the app's login endpoint and expects a Doctor in Data.
     */
    public void WX_Login(String unionid, String headimgurl, String nichname, final WxCallback<Doctor> wxCallback) {
        PostFormBuilder builder = HttpManager.postFormBuilder().url(ApiUrl.GET_WX_Login)
                .addParams("unionId", unionid)
                .addParams("headImg", headimgurl)
                .addParams("nickName", nichname);

        builder.build().execute(new StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                T.testLog(WxMode.class, "WX_Login-onError()");

                e.printStackTrace();
                wxCallback.onError("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    T.testLog(WxMode.class, "GET_WX_Login()", response);

                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.optInt("Result");
                    // Only Result 1 is a success, and a missing Result reads as 0.
                    if (result == 1) {
                        String dataStr = jsonObject.optString("Data");
                        Type type = new TypeToken<Doctor>() {
                        }.getType();
                        Doctor doctor = App.getmGson().fromJson(dataStr, type);
                        wxCallback.onSuccess(doctor);
                    } else {
                        // Any other result reports fixed text, and the server's ErrorMsg is not
                        // forwarded.
                        wxCallback.onError("登录失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    wxCallback.onError("网络格式不正确！");
                }
            }
        });
    }


    /**
     * T is the success type, which is WxEntryEntity, WxUserInfo or Doctor depending on the call.
     */
    public interface WxCallback<T> {
        void onSuccess(T t);

        void onError(String mes);


    }
}
