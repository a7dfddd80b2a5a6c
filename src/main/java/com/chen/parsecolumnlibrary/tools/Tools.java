/*
 * Converts dp to pixels by handing off to Constant.dip2px in this package.
 */
package com.chen.parsecolumnlibrary.tools;

import android.content.Context;

public class Tools {
    public static int dip2px(Context context, float dpValue) {
        return Constant.dip2px(context, dpValue);
    }
}
