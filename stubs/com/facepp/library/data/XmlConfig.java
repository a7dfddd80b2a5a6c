package com.facepp.library.data;

import android.content.Context;

/**
 * Stand-in for the Face++ demo's settings store: strings in the private SharedPreferences file
 * "facepp_config" (the face login reads the key "userid").
 */
public class XmlConfig {
    private final Context context;

    public XmlConfig(Context context) {
        this.context = context;
    }

    public String get(String key, String defaultValue) {
        return context.getSharedPreferences("facepp_config", Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
