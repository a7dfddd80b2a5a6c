/*
 * Darkens one colour by a factor taken from alpha and makes it the opaque status bar colour of the
 * activity's window.
 */
package com.chen.parsecolumnlibrary.tools;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/**
 * Colours the status bar; alpha 0 keeps the colour, 255 makes it black.
 */
public class StatusBarUtil {
    public static void setColor(Activity activity, int color, int alpha) {
        // alpha is meant to be 0..255. For example, 51 gives a factor of 0.8, so a red of 200
        // becomes 160.
        float a = 1 - alpha / 255f;
        int bar = Color.argb(255, (int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a));
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(bar);
    }
}
