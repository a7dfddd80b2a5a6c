package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

/**
 * Stand-in for the Alibaba feedback SDK, a cloud service that is not rebuilt here:
 * setUICustomInfo() has no screen to style, and openFeedbackActivity() only tells the user that
 * feedback is not available.
 */
public class FeedbackAPI {
    private FeedbackAPI() {
    }

    public static void setUICustomInfo(Map<String, String> uiCustomInfo) {
    }

    public static void openFeedbackActivity(Context context) {
        Toast.makeText(context, "意见反馈服务暂不可用", Toast.LENGTH_SHORT).show();
    }
}
