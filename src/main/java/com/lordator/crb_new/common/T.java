/*
 * Groups small UI helpers: a custom-layout toast shown only in test mode, tagged info logging, a
 * plain short toast, and a mobile number format check.
 */
package com.lordator.crb_new.common;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义 Toast
 */
public class T {
    public static void testToast(Context mContext, String msg) {
        // Outside test mode this method does nothing at all.
        if (App.isTest) {
            View v = View.inflate(mContext, R.layout.toast_layout_test, null);
            TextView view = v.findViewById(R.id.tv_msg);
            view.setText(msg);
            Toast toast = new Toast(mContext);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(v);
            toast.show();
        }
    }

    public static void testLog(Class<?> calss, String string) {
        Log.i(calss.getSimpleName(), string);
    }

    public static void testLog(Class<?> calss, String method, String string) {
        // The resulting log tag has the form "ClassName-method:-".
        Log.i(calss.getSimpleName() + "-" + method + ":-", string);
    }

    /**
     * 显示短时间土司
     *
     * @param context
     * @param message
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 验证手机号
     *
     * @param mobiles mobile phone number
     */
    public static boolean validatePhone(String mobiles) {
        // matches() requires the whole string to fit the pattern: a 1 followed by exactly ten
        // digits, eleven digits in total. Example: "12345678901" passes, while "23456789012" and
        // "1234" fail.
        Pattern pattern = Pattern.compile("1\\d{10}");
        Matcher m = pattern.matcher(mobiles);

        Log.i("jsc", "validatePhone: " + m.matches());

        return m.matches();
    }
}
