/*
 * Registers a client id for a doctor by form POST and reports the outcome to the listener. The
 * form carries the user id, the client id, the current token from the Concise builders and a fixed
 * device value. A Result of 1 counts as success, while any other value passes ErrorMsg to
 * setClientFail.
 */
package com.lordator.crb_new.mvp.mode.Impl;

import android.util.Log;

import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.mvp.mode.SetClientMode;
import com.chen.concise.ConciseManager;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class SetClientModeImpl implements SetClientMode {
    @Override
    public void setClient(String doctorid, String clientid, final SetClientLinstener onClientLinstener) {

        HashMap<String, String> body = new HashMap<>();
        body.put("userId",doctorid);
        body.put("clientId",clientid);
        body.put("token", ConciseManager.getBuilders().getToken());
        body.put("device","and");
        // the token is kept out of the log
        JSONObject logBody = new JSONObject(body);
        logBody.remove("token");
        Log.i("material.chen", "body: "+logBody.toString());
        HttpManager.postFormBuilder().url(ApiUrl.SETCLIENTID_URL).params(body).build().execute(new JsonCallBack() {
            // Transport errors are logged and then reach setClientFail with the exception message.
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("material.chen", "onResponse: "+e.getMessage());
                onClientLinstener.setClientFail(e.getMessage());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                        Log.i("material.chen", "onResponse: "+response);
                if (response.optInt("Result") == 1) {
                    onClientLinstener.setClientSucces();
                } else {
                    onClientLinstener.setClientFail(response.optString("ErrorMsg"));
                }
            }
        });

    }
}
