package com.chen.concise.http.builder;

import com.chen.concise.ConciseManager;
import com.chen.concise.http.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Shared part of the builders: url and parameters (null values are left out), and the request
 * headers taken from ConciseManager's settings. T is the concrete builder, so chained calls keep
 * its type.
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T addParams(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (T) this;
    }

    public T params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                addParams(entry.getKey(), entry.getValue());
            }
        }
        return (T) this;
    }

    /**
     * A url that cannot be parsed gives a call that reports the error through onError.
     */
    public RequestCall build() {
        try {
            return new RequestCall(buildRequest(), null);
        } catch (Exception e) {
            return new RequestCall(null, e);
        }
    }

    protected abstract Request buildRequest();

    protected Request.Builder newRequest() {
        Request.Builder builder = new Request.Builder();
        ConciseManager.Builders settings = ConciseManager.getBuilders();
        header(builder, "token", settings.getToken());
        header(builder, "device", settings.getDevice());
        header(builder, "appversion", settings.getAppversion());
        header(builder, "appname", settings.getAppname());
        return builder;
    }

    protected FormBody formBody() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        return body.build();
    }

    private static void header(Request.Builder builder, String name, String value) {
        if (value != null) {
            builder.header(name, value);
        }
    }
}
