/*
 * Lets the user enter a number as a mantissa and a power-of-ten exponent in two text fields, and
 * turns that input into a ColumnValue. getScientficValue reads both fields, stores their text in
 * mantissa and exponent, and puts the computed product in the inherited inputValueStr. getValue
 * and isRational each call it first, so they work from the current input. setValue goes the other
 * way: it splits a stored "E" string back into the two fields.
 */
package com.chen.parsecolumnlibrary.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.tools.InputUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChScientificEditText extends BaseView {
    private static String TAG=ChScientificEditText.class.getSimpleName();
    private EditText et_content1, et_content2;
/**
 * Raw text last read from the two fields. Only getScientficValue sets these, and it replaces
 * blanks with "0".
 */
String mantissa,exponent;
    public ChScientificEditText(Context context) {
        this(context, null);
    }

    public ChScientificEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChScientificEditText(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout to the view itself, so the lookups
        // below search the inflated children.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_scientific, this);
        ll_item = mRootView.findViewById(R.id.ll_content);
        tv_title = mRootView.findViewById(R.id.tv_title);
        tv_unit = mRootView.findViewById(R.id.tv_unit);
        et_content1 = mRootView.findViewById(R.id.et_content1);
        et_content2 = mRootView.findViewById(R.id.et_content2);
    }

    @Override
    public ColumnValue getValue() {
        // Must run first because it fills mantissa and exponent, which the key below uses. For
        // example, "1.5" and "3" give key "1.5E3" and value "1500.0".
        getScientficValue();
        inputKeyStr=mantissa+"E"+exponent;
        String unit = tv_unit.getText().toString();
        // "请选择" is the placeholder text and counts as no value.
        if (inputValueStr.equals("请选择")) {
            inputValueStr = "";
        }
        if (unit.equals("请选择")) {
            unit = "";
        }
        FieldDisplayNameStr=viewColumn.getColumnName() ;
        // The visibility flag is sent as the string "true" or "false".
        if(mRootView.getVisibility()==View.VISIBLE)IsControlShowStr="true";
        else  IsControlShowStr="false";
        ColumnValue columnValue = new ColumnValue(viewColumn.getId(), viewColumn.getMapName(),viewColumn.getEnName(), viewColumn
                .getColumnInputType(), inputValueStr, inputKeyStr, unit, new ArrayList<ColumnValue.InputTableValueBean>(), FieldDisplayNameStr, IsControlShowStr);
        return columnValue;
    }

    /**
     * Blank fields count as 0, so two empty fields give 0 × 10^0 and inputValueStr "0.0". The
     * exponent is parsed as a double, so "0.5" gives a factor of about 3.162. If either text does
     * not parse, the exception is only printed and inputValueStr keeps whatever it held before.
     */
    private void getScientficValue() {
        mantissa = et_content1.getText().toString();
        exponent = et_content2.getText().toString();
        try{
            if (TextUtils.isEmpty(mantissa))mantissa="0";
            if (TextUtils.isEmpty(exponent))exponent="0";
            Double value1 = Double.valueOf(mantissa);
            double pow = Math.pow(10, Double.valueOf(exponent));
            // Double.toString switches to E notation at 10^7 and above or below 10^-3, so "1.5"
            // and "7" give "1.5E7" rather than a plain decimal.
            inputValueStr = String.valueOf(value1*pow);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    @Override
    public void setValue(ColumnValue columnValue) {
        Log.i(TAG, "setValue: "+columnValue.toString() );
        // The stored key is preferred, and the value is used when the key is empty. Whichever
        // holds an "E" is split around it, so "1.5E3" fills the fields with "1.5" and "3". A plain
        // value such as "1500.0" leaves both fields as they were.
        String inputKey = columnValue.getInputKey();//e的形式
        String inputValue = columnValue.getInputValue();//values
        tv_unit.setText(columnValue.getCurrentUnit());
        if (TextUtils.isEmpty(inputKey)){
            inputKey = columnValue.getInputValue();
        }
        if (inputKey.contains("E")){
            String[] split = inputKey.split("E");
            String key1 = split[0];
            String key2 = split[1];
            et_content1.setText(key1);
            et_content2.setText(key2);
        }else if (inputValue.contains("E")){
            String[] split = inputValue.split("E");
            String key1 = split[0];
            String key2 = split[1];
            et_content1.setText(key1);
            et_content2.setText(key2);
        }
    }

    @Override
    public Map<Boolean, String> isRational() {
        Map<Boolean, String> stringBooleanMap = new HashMap<>();
        double maxValue = Double.valueOf(viewColumn.getMaxValue());
        double minValue = Double.valueOf(viewColumn.getMinValue());
        // Max and min both 0 means the column has no range, so the check is skipped.
        if (maxValue == 0 && minValue == 0) {
            stringBooleanMap.put(true, "");
            return stringBooleanMap;
        }
        getScientficValue();
        String showValue = inputValueStr;
        // Values that InputUtils.validaIntegerAnd rejects are passed without being compared to the
        // bounds.
        if (InputUtils.validaIntegerAnd(showValue)) {
            double v = Double.valueOf(showValue);
            if (v > maxValue) {
                stringBooleanMap.put(false, getTitle() + "大于合理值");
                return stringBooleanMap;
            }
            if (v < minValue) {
                stringBooleanMap.put(false, getTitle() + "小于合理值");
                return stringBooleanMap;
            }
        } else {
            stringBooleanMap.put(true, "");
            return stringBooleanMap;
        }
        return stringBooleanMap;
    }
}
