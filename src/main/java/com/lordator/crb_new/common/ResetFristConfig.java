/*
 * Wraps a private shared preferences file named "frist", supporting string writes, reads with a
 * default value, and clearing of all keys. The file is looked up by name again on each call, so
 * separate instances share the same stored values.
 */
package com.lordator.crb_new.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 重置sharead 初始app信息
 */
public class ResetFristConfig {
    private Context context = null;
    private String keyxml = "frist";

    public ResetFristConfig(Context context) {
        this.context = context;
    }

    /**
     * 写入值
     *
     * @param key
     * @param value
     */
    public void put(String key, String value) {
        SharedPreferences pre = context.getSharedPreferences(keyxml,
                context.MODE_PRIVATE);

        // commit writes to storage before returning; its success flag is ignored.
        pre.edit().putString(key, value).commit();
    }

    /**
     * 读取值
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public String get(String key, String defaultValue) {
        SharedPreferences pre = context.getSharedPreferences(keyxml,
                context.MODE_PRIVATE);

        return pre.getString(key, defaultValue);
    }

    /**
     * 清空sp
     */
    public void clear() {

        SharedPreferences pre = context.getSharedPreferences(keyxml,
                context.MODE_PRIVATE);
        // Removes every key in this file, not only keys written through put.
        pre.edit().clear().commit();
    }
}
