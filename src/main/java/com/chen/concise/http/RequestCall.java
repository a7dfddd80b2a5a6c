/*
 * Sends one built request through the shared client and routes the outcome to a Callback, posting
 * each result to the main thread. A request that could not be built arrives as a null request plus
 * the caught exception, so that failure also reaches onError.
 */
package com.chen.concise.http;

import com.chen.concise.http.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request. execute sends it asynchronously; the callback runs on the main thread with id 0.
 * A transport failure, a non-2xx status or a body the callback cannot parse reaches onError.
 */
public class RequestCall {

    private final Request request;
    private final Exception buildError;

    public RequestCall(Request request, Exception buildError) {
        this.request = request;
        this.buildError = buildError;
    }

    public <T> void execute(final Callback<T> callback) {
        final HttpManager manager = HttpManager.getInstance();
        // No request means build() failed; buildError is the exception it caught, and the call is
        // null because nothing was sent.
        if (request == null) {
            sendError(manager, null, buildError, callback);
            return;
        }
        manager.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(manager, call, e, callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A status outside 2xx becomes an IOException, so the catch below reports it
                    // like a transport failure; for example, a 404 reaches onError with the
                    // message "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Parsing runs here on OkHttp's thread while the body is still open. Only the
                    // finished result is handed to the main thread.
                    final T result = callback.parseNetworkResponse(response);
                    manager.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    // Also catches exceptions thrown by parseNetworkResponse, such as a
                    // JSONException from JsonCallBack.
                    sendError(manager, call, e, callback);
                } finally {
                    // Runs on both the success and error paths, after the body has been read, so
                    // the callback never gets a live Response.
                    response.close();
                }
            }
        });
    }

    private static void sendError(HttpManager manager, final Call call, final Exception e, final Callback<?> callback) {
        manager.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
