/*
 * Links an account, given by username and password, to a WeChat identity by posting a form with
 * the union id, nickname and avatar. The reply is received as a raw string and parsed here as a
 * Result/Data/ErrorMsg envelope. On Result 1, Data becomes a Doctor passed to onSuccess. Any other
 * result, a transport error or a parse error reaches onError with text.
 */
package com.lordator.crb_new.mvp.mode;

import com.lordator.crb_new.App;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.entity.Doctor;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.builder.PostFormBuilder;
import com.chen.concise.http.callback.StringCallBack;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.Call;

import org.json.JSONObject;

public class WxBindMode {
    public void wxBindAccount(String userName, String password,
                              String wx_unionId, String NickName,
                              String HeadImg, final WxBindCallback wxBindCallback) {
        T.testLog(WxBindMode.class,"userName:"+userName+"-password"+userName + "-wx_unionId" + wx_unionId);
        PostFormBuilder builder = HttpManager.postFormBuilder().url(ApiUrl.WX_USERBIND_URL)
                .addParams("userName", userName)
                .addParams("password", password)
                .addParams("NickName", NickName)
                .addParams("HeadImg", HeadImg)
                .addParams("WxUnionId", wx_unionId);

        builder.build().execute(new StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                T.testLog(WxBindMode.class, "onError()");

                e.printStackTrace();
                // A transport failure is replaced with fixed text, and the exception is only
                // printed.
                wxBindCallback.onError("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    T.testLog(WxBindMode.class, "wxBindAccount()", response);

                    // The JSONObject constructor throws on a body that is not JSON, and the catch
                    // below handles it.
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.optInt("Result");
                    // A missing Result reads as 0, so the server's ErrorMsg is passed on, or "" if
                    // it is absent.
                    if (result == 1) {
                        String dataStr = jsonObject.optString("Data");
                        Type type = new TypeToken<Doctor>() {
                        }.getType();
                        Doctor doctor = App.getmGson().fromJson(dataStr, type);
                        wxBindCallback.onSuccess(doctor);
                    } else {
                        wxBindCallback.onError(jsonObject.optString("ErrorMsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    wxBindCallback.onError("网络格式不正确！");
                }
            }
        });

    }

    public interface WxBindCallback {
        void onSuccess(Doctor doctor);

        void onError(String mes);
    }

}
