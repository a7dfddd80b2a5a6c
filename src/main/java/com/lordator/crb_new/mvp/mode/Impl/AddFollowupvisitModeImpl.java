/*
 * Sends follow-up visit records to the server, either creating one or updating an existing one,
 * and reports the outcome through listener callbacks. Both methods build a string map from their
 * arguments plus the session token and a fixed device value, log a copy with the token removed,
 * and send it with PUT to ApiUrl.ADDVISIT. addFoll goes through the HttpManager wrapper, while
 * EditFoll builds its own OkHttp request with a JSON body and adds VisitId. In each, a Result of 1
 * turns the Data string into an AddFristReturn with the app's shared Gson, and any other Result
 * passes the server's ErrorMsg on.
 */
package com.lordator.crb_new.mvp.mode.Impl;

import android.util.Log;

import com.lordator.crb_new.App;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.entity.AddFristReturn;
import com.lordator.crb_new.mvp.mode.AddFollowupvisitMode;
import com.chen.concise.ConciseManager;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFollowupvisitModeImpl implements AddFollowupvisitMode {
    /**
     * Creates a visit. A transport error yields a fixed retry message, and anything thrown while
     * reading or converting the reply yields a fixed format-error message.
     */
    @Override
    public void addFoll(String DocotorId, String PatientId, String VisitTime, String VisitMonth, String ConfigId, final AddFollowupvisitModeLinsener addFollowupvisitModeLinsener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("DocotorId", DocotorId);
        params.put("PatientId", PatientId);
        params.put("VisitTime", VisitTime);
        params.put("VisitMonth", VisitMonth);
        params.put("ConfigId", ConfigId);
        params.put("token", ConciseManager.getBuilders().getToken());
        params.put("device", "and");

        // JSONObject(Map) copies the entries, so removing the token here leaves params untouched
        // and the request still carries it.
        JSONObject body = new JSONObject(params);
        // the token is kept out of the log
        body.remove("token");
        Log.i("material.chen", "body: " + body.toString());
        HttpManager.put().url(ApiUrl.ADDVISIT)
                .params(params)
                .build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                addFollowupvisitModeLinsener.onFail("网路不好,请重试!");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                try {
                    // optInt yields 0 when Result is missing or not numeric, which falls to the
                    // failure branch; optString gives "" for a missing ErrorMsg.
                    int Result = response.optInt("Result");
                    String Data = response.optString("Data");
                    String ErrorMsg = response.optString("ErrorMsg");
                    Log.i("material.chen", response.toString());
                    if (Result == 1) {
                        // Data arrives as a JSON string for Gson to convert; a malformed value
                        // throws and is caught below as a format error.
                        AddFristReturn afr = App.getmGson().fromJson(Data, AddFristReturn.class);
                        addFollowupvisitModeLinsener.onSuccess(afr);
                    } else {
                        addFollowupvisitModeLinsener.onFail(ErrorMsg);
                    }
                } catch (Exception e) {
                    addFollowupvisitModeLinsener.onFail("格式错误");
                }
            }
        });
    }

    /**
     * Updates an existing visit identified by VisitId. The callbacks come from OkHttp's enqueue,
     * so the listener methods run on a background thread, not the main thread.
     */
    @Override
    public void EditFoll(String DocotorId, String PatientId, String VisitTime, String VisitMonth, String ConfigId, String VisitId, final EditFollowupvisitModeLinsener editFollowupvisitModeLinsener) {
        OkHttpClient client = new OkHttpClient();
        Map<String, String> params = new HashMap<String, String>();
        params.put("DocotorId", DocotorId);
        params.put("PatientId", PatientId);
        params.put("VisitTime", VisitTime);
        params.put("VisitMonth", VisitMonth);
        params.put("ConfigId", ConfigId);
        params.put("token", ConciseManager.getBuilders().getToken());
        params.put("device", "and");
        params.put("VisitId", VisitId);

        // body is the object actually sent and keeps the token; only the separate logBody copy is
        // stripped, because removing the token from body would send the request without it.
        JSONObject body = new JSONObject(params);
        // the token is kept out of the log
        JSONObject logBody = new JSONObject(params);
        logBody.remove("token");
        Log.i("material.chen", "body: " + logBody.toString());

        client.newCall(new Request.Builder()
                .url(ApiUrl.ADDVISIT)
                .put(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Transport failures forward the IOException's own message, not a fixed
                        // text.
                        editFollowupvisitModeLinsener.onEditTimeFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // string() reads the whole response body once; only JSON and Gson
                            // parse errors are mapped to the format-error message.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            Log.i("material.chen", jsonObject.toString());
                            int Result = jsonObject.optInt("Result");
                            String Data = jsonObject.optString("Data");
                            String ErrorMsg = jsonObject.optString("ErrorMsg");
                            if (Result == 1) {
                                AddFristReturn afr = App.getmGson().fromJson(Data, AddFristReturn.class);
                                editFollowupvisitModeLinsener.onEditTimeSuccess(afr);
                            } else {
                                editFollowupvisitModeLinsener.onEditTimeFail(ErrorMsg);
                            }
                        } catch (JSONException | JsonParseException e) {
                            editFollowupvisitModeLinsener.onEditTimeFail("格式错误");
                        }
                    }
                });

    }
}
