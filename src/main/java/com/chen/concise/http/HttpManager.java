/*
 * Hands out a fresh request builder on each call. It also holds the single OkHttpClient that
 * RequestCall sends every request through, so all requests share one client and its connection
 * pool. runOnMain moves callback delivery onto the main thread.
 */
package com.chen.concise.http;

import android.os.Handler;
import android.os.Looper;

import com.chen.concise.http.builder.GetBuilder;
import com.chen.concise.http.builder.PostFormBuilder;
import com.chen.concise.http.builder.PutBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point of the request builders; one shared OkHttpClient, results posted to the main thread.
 */
public class HttpManager {

    private static HttpManager instance;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Created lazily under the class lock, so concurrent first calls still end up with one
     * instance and one client.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder postFormBuilder() {
        return new PostFormBuilder();
    }

    public static PutBuilder put() {
        return new PutBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Posting queues the runnable, so it runs later on the main thread even when called from the
     * main thread itself.
     */
    void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
