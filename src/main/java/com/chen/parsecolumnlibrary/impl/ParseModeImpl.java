/*
 * Parses a JSON array into a List<ViewColumn> with Gson and reports through the callback. Success
 * goes to onSuccess; any exception leads to onParseError with a fixed message. onFinish runs
 * afterwards in every case.
 */
package com.chen.parsecolumnlibrary.impl;

import android.text.TextUtils;
import android.util.Log;

import com.chen.parsecolumnlibrary.columnentity.ViewColumn;
import com.chen.parsecolumnlibrary.interfaces.ParseInterface;
import com.chen.parsecolumnlibrary.mode.ParseMode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ParseModeImpl implements ParseMode {
    @Override
    public void parseUi(String json, ParseInterface parseInterface) {
        Type type = new TypeToken<List<ViewColumn>>() {
        }.getType();
        try {
            // An empty input is only logged and parsing still proceeds. Gson returns null for null
            // or "" input, so onSuccess receives null rather than an error.
            if (TextUtils.isEmpty(json)) {
                Log.i("ParseModeImpl", "json 为空");
            }
            // The try also covers onSuccess itself. An exception thrown inside the callback is
            // caught as well, and onParseError then follows onSuccess.
            parseInterface.onSuccess(new Gson().fromJson(json, type));
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("ParseModeImpl", String.valueOf(e.getMessage()));
            parseInterface.onParseError("格式错误");
        } finally {
            parseInterface.onFinish();
        }
    }
}
