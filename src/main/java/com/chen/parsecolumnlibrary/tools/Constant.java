/*
 * Static helpers the form widgets use for the soft keyboard, locking fields, limiting decimal
 * places, checking input formats with their error names, and converting dp to pixels.
 * identifyColumnType and getTypeTitle switch over the same ColumnType values. A rule added to one
 * needs the same case in the other to keep its check and its message name in step.
 */
package com.chen.parsecolumnlibrary.tools;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.chen.parsecolumnlibrary.columnentity.ColumnType;

import java.util.Arrays;

public class Constant {

    public static void closeKeyboar(Activity activity) {
        // getCurrentFocus is null when nothing has focus. The decor view still supplies the window
        // token that hideSoftInputFromWindow needs.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openInputMethod(EditText editText) {
        // Focus comes first so the shown keyboard is attached to this field.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Unlocks (true) or locks (false) a field for typing; setText still works on a locked field.
     */
    public static void isEditEditText(EditText editText, boolean editable) {
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        // Turning off long click also stops the long-press selection and paste menu on a locked
        // field.
        editText.setLongClickable(editable);
    }

    /**
     * Lets at most the given number of digits be typed after the decimal point.
     */
    public static void Accuracy(Context context, EditText editText, final int decimals) {
        InputFilter[] filters = editText.getFilters();
        // The new filter goes after the existing ones, so limits already set, such as a maximum
        // length, keep working.
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds the text as it would read after the edit: the kept prefix, the inserted
                // piece and the kept suffix.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                int dot = result.indexOf('.');
                // Returning "" drops the insertion, and null accepts it. With decimals 2, typing
                // "1" after "3.14" gives "3.141", which has 3 digits after the first dot, more
                // than 2, so it is rejected. Deleting only shortens the text, so it always passes.
                return dot >= 0 && result.length() - dot - 1 > decimals ? "" : null;
            }
        };
        editText.setFilters(all);
    }

    /**
     * Whether the text has the format of the column's input rule (ColumnType); rules without a
     * format accept any text.
     */
    public static boolean identifyColumnType(int columnType, String text) {
        switch (columnType) {
            case ColumnType.TYPE_Integer:
                return text.matches("-?\\d+");
            case ColumnType.TYPE_Decimal:
                return text.matches("-?\\d+(\\.\\d+)?");
            case ColumnType.TYPE_Date:
                // A year alone, or a year followed by one or two dash groups of one or two digits;
                // month and day need no leading zero.
                return text.matches("\\d{4}(-\\d{1,2}){0,2}");
            case ColumnType.TYPE_Mobile:
                // Eleven digits starting with 1.
                return text.matches("1\\d{10}");
            case ColumnType.TYPE_Zip_Code:
                return text.matches("\\d{6}");
            case ColumnType.TYPE_Id_Card:
                // Accepts 15 digits, or 18 characters whose last one matches InputUtils.checkCode.
                return InputUtils.validateCard(text);
            case ColumnType.TYPE_Year_Month:
                return text.matches("\\d{4}-\\d{1,2}");
            case ColumnType.TYPE_Digit_Symbol:
                // Unlike TYPE_Decimal, a leading "+" is allowed as well as "-".
                return text.matches("[-+]?\\d+(\\.\\d+)?");
            case ColumnType.TYPE_Year:
                return text.matches("\\d{4}");
            case ColumnType.TYPE_Year_Month_Day:
            case ColumnType.TYPE_RANDOW_YMD:
                return text.matches("\\d{4}-\\d{1,2}-\\d{1,2}");
            case ColumnType.TYPE_Hour_Minute_Second:
                return text.matches("\\d{1,2}:\\d{1,2}(:\\d{1,2})?");
            default:
                // Any other rule value, including one without a format, accepts all text.
                return true;
        }
    }

    /**
     * The name of the column's input rule, as used in "请输入正确的" + name.
     */
    public static String getTypeTitle(int columnType) {
        switch (columnType) {
            case ColumnType.TYPE_Integer:
                return "整数";
            case ColumnType.TYPE_Decimal:
                return "小数";
            case ColumnType.TYPE_Date:
                return "日期";
            case ColumnType.TYPE_Mobile:
                return "手机号";
            case ColumnType.TYPE_Zip_Code:
                return "邮政编码";
            case ColumnType.TYPE_Id_Card:
                return "身份证号";
            case ColumnType.TYPE_Year_Month:
                return "年月";
            case ColumnType.TYPE_Digit_Symbol:
                return "数字";
            case ColumnType.TYPE_Year:
                return "年";
            case ColumnType.TYPE_Year_Month_Day:
            case ColumnType.TYPE_RANDOW_YMD:
                return "年月日";
            case ColumnType.TYPE_Hour_Minute_Second:
                return "时分秒";
            default:
                // Empty for the same rules that identifyColumnType accepts without a check.
                return "";
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds instead of truncating: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5 pixels rather than 4.
        return (int) (dpValue * scale + 0.5f);
    }
}
