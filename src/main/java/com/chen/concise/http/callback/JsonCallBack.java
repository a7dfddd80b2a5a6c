package com.chen.concise.http.callback;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * Delivers the response body parsed as a JSON object; a body that is not one reaches onError.
 */
public abstract class JsonCallBack extends Callback<JSONObject> {

    @Override
    public JSONObject parseNetworkResponse(Response response) throws Exception {
        return new JSONObject(response.body().string());
    }
}
