/*
 * Provides static helpers that read and write booleans in the private SharedPreferences file
 * "bpPreference", which AgreementsDialog uses for its consent answer.
 */
package com.lordator.crb_new.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    private static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences("bpPreference", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultVaule, Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        return prefs.getBoolean(key, defaultVaule);
    }

    public static void setBoolean(String key, boolean value, Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getBoolean call straight afterwards already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }
}
