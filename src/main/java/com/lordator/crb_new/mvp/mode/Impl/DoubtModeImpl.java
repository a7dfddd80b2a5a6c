/*
 * Replaces a questioned picture by posting a form with the new image URLs, the old image id and
 * the user id, then reduces the reply to a success or error message for a generic
 * BaseIMode.Iinterface listener.
 */
package com.lordator.crb_new.mvp.mode.Impl;

import com.lordator.crb_new.base.BaseIMode;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.mvp.mode.LoginModeImpl;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.StringCallBack;

import okhttp3.Call;

import org.json.JSONObject;

public class DoubtModeImpl {
    public void replaceDoubtImag(String newImgUrls, String oldImaid, String userId, final BaseIMode.Iinterface<String> stringIinterface) {
        HttpManager.postFormBuilder().url(ApiUrl.POST_REPLEATE_PICTURE)
                .addParams("newImgUrls", newImgUrls)
                .addParams("oldImgId", oldImaid)
                .addParams("userId", userId)
                .build().execute(new StringCallBack() {
            // Network errors reach the listener as a fixed prefix joined to the exception message.
            @Override
            public void onError(Call call, Exception e, int id) {
                stringIinterface.onError("网络错误！" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    T.testLog(LoginModeImpl.class, response);
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.optInt("Result");
                    // Result 1 gives a fixed submitted message. Any other value, including a
                    // missing Result read as 0, gives a fixed failure prefix plus the server's
                    // ErrorMsg.
                    if (result == 1) {
                        stringIinterface.onSuccess("提交成功！");
                    }else {
                       stringIinterface.onError("提交失败！"+jsonObject.optString("ErrorMsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
