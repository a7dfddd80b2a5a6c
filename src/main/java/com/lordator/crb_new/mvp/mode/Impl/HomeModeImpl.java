/*
 * Requests home-screen data for a user within a project by HTTP GET and reports either a parsed
 * HomeData or a failure message to the listener. A Result of 0 gives homeFail with ErrorMsg, and a
 * Result of 1 parses Data with the application Gson. Transport errors give homeFail with a fixed
 * Chinese prefix and the exception message.
 */
package com.lordator.crb_new.mvp.mode.Impl;

import com.lordator.crb_new.App;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.entity.HomeData;
import com.lordator.crb_new.mvp.mode.HomeMode;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;

import okhttp3.Call;

import org.json.JSONObject;

public class HomeModeImpl implements HomeMode {
    @Override
    public void getHomeData(String userId, String projectId, final HomeModeLinsener homeModeLinsener) {
        HttpManager.get().url(ApiUrl.HOMEDATA_URL).addParams("userId", userId).addParams("projectId", projectId).build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        homeModeLinsener.homeFail("网络不好"+e.getMessage());
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        int Result = response.optInt("Result");

                        String data = response.optString("Data");
                        String ErrorMsg = response.optString("ErrorMsg");

                        switch (Result){
                            case 0:
                                homeModeLinsener.homeFail(ErrorMsg);
                                break;
                            case 1:
                                // The shared Gson is checked first because it is fetched from the
                                // application object; when it is null the method returns before
                                // parsing.
                                if (App.getmGson() == null)
                                    return;
                                // Any exception thrown during parsing is caught and turned into
                                // homeFail with a fixed message, so malformed Data does not escape
                                // the callback.
                                try {
                                    //数据解析
                                    HomeData homeData = App.getmGson().fromJson(data, HomeData.class);
                                    homeModeLinsener.homeSucess(homeData);
                                } catch (Exception e) {
                                    homeModeLinsener.homeFail("格式解析错误");
                                }
                                break;
                        }
                    }
                });
    }
}
