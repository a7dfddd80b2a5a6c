/*
 * Builds the GET request: each stored parameter is added, in insertion order, to the url's query
 * string, encoded by HttpUrl, and then the shared headers are set.
 */
package com.chen.concise.http.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET with the parameters in the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    protected Request buildRequest() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return newRequest().url(httpUrl.build()).get().build();
    }
}
