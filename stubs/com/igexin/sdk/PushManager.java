package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK, which is not rebuilt here: there is no push service, so
 * initialize() registers nothing (no client id is broadcast) and sendFeedbackMessage() delivers
 * no receipt and returns false.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
