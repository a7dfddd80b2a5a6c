package com.chen.concise.http.builder;

import okhttp3.Request;

/**
 * PUT with the parameters as an application/x-www-form-urlencoded body.
 */
public class PutBuilder extends OkHttpRequestBuilder<PutBuilder> {

    @Override
    protected Request buildRequest() {
        return newRequest().url(url).put(formBody()).build();
    }
}
