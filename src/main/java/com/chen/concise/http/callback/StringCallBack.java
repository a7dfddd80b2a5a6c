package com.chen.concise.http.callback;

import okhttp3.Response;

/**
 * Delivers the response body as text.
 */
public abstract class StringCallBack extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
