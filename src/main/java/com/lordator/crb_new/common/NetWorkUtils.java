/*
 * Reports whether the device has an active network that the connectivity service marks as
 * available.
 */
package com.lordator.crb_new.common;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetWorkUtils {
    public static boolean isNetworkAvailable(Context context) {
        //判断网络是否正常
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so the result is false.
        if (cm.getActiveNetworkInfo() != null) {
            return cm.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }
}
