package com.chen.concise.http.builder;

import okhttp3.Request;

/**
 * POST with the parameters as an application/x-www-form-urlencoded body.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    protected Request buildRequest() {
        return newRequest().url(url).post(formBody()).build();
    }
}
