/*
 * Presents a multi-select form field. Tapping the row opens a CheckTool dialog over the column's
 * options. onConfirmOk turns the checked positions into a comma-joined value list (SelectValue)
 * and a label list (InputKey, shown in tv_content). An option flagged isOther is marked with a
 * trailing '#' in both lists and reveals an EditText for free text, which callers read through
 * isOther and getOther. setData must run before setTitle and onClick, since it supplies viewColumn
 * and isRequired; setValue restores a saved ColumnValue and getValue packages the current state.
 */
package com.chen.parsecolumnlibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.columnentity.Option;
import com.chen.parsecolumnlibrary.columnentity.ViewColumn;
import com.chen.parsecolumnlibrary.interfaces.CheckUI;
import com.chen.parsecolumnlibrary.interfaces.ValueUI;
import com.chen.parsecolumnlibrary.tools.CheckTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 选择view 多选
 */

public class ChCheckBox extends LinearLayout implements ValueUI, View.OnClickListener, CheckTool.OnConfirm, CheckUI {
    public static String TAG = "ChCheckBox";
    /**
     * Set to "true" or "false" by getValue from this widget's visibility at that moment.
     */
    protected String IsControlShowStr = "false";
    protected String FieldDisplayNameStr = ""; private View mRootView = null;
    private TextView tv_title;
    private TextView tv_content;
    private LinearLayout ll_item;
    private ViewColumn viewColumn;
    private Context context = null;
    private String tvContentStr;
    private String inputKeyStrText = "";
    private String inputKeyStrText2 = "";
    /**
     * True while the checked set includes an other option; it decides whether the free-text row
     * stays visible.
     */
    private boolean isOhter = false;
    private TextView tv_other_title;
    private EditText et_other_content;
    private LinearLayout ll_et_content;
    private Option option;
    private String optionSelectValue;
    private int isRequired;
    private String title = "";
    /**
     * Comma-joined option values of the current selection, with an other option's entry ending in
     * '#'; InputKey below holds the matching labels. Both are filled by onConfirmOk or setValue
     * and read by getValue.
     */
    String SelectValue = "";
    String InputKey = "";
    CheckTool checkTool;
    ColumnValue columnValue = new ColumnValue();
    public ChCheckBox(Context context) {
        this(context, null);
    }

    public ChCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_chradiobutton, this);
        tv_content = (TextView) mRootView.findViewById(R.id.tv_content);
        ll_et_content = (LinearLayout) mRootView.findViewById(R.id.ll_et_content);
        tv_other_title = (TextView) mRootView.findViewById(R.id.tv_other_title);
        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
        ll_item = (LinearLayout) mRootView.findViewById(R.id.ll_item);
        et_other_content = (EditText) mRootView.findViewById(R.id.et_other_content);

        // The free-text row stays hidden until an other option is chosen or restored.
        ll_et_content.setVisibility(GONE);
        initEvent();
    }

    private void initEvent() {
        ll_item.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on every tap from viewColumn's options, so setData must have run
        // first.
        checkTool = new CheckTool(context, viewColumn.getOption());
        checkTool.setCheckMode(2);
        checkTool.setOnConfirm(this);
        String columnName = viewColumn.getColumnName();
        SpannableStringBuilder builder = new SpannableStringBuilder(columnName + " (可多选)");
        ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#AAAAAA"));
        // Only the parenthesised hint is grey. For a 4-character name the suffix " (可多选)" occupies
        // indices 4 to 9, and the span covers 5 up to 10 exclusive, skipping the space.
        builder.setSpan(greySpan, columnName.length() + 1, columnName.length() + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        checkTool.setTitle(builder);
        // The currently shown label text, which may be the placeholder, is passed to the dialog.
        checkTool.setTitleDate(tv_content.getText().toString());
        checkTool.show();
    }

    @Override
    public void setData(ViewColumn viewColumn) {
        // Appends the not-applicable, not-reported and unknown choices when the na, nd and uk
        // flags are 1, each with an empty value and isNull 1. They go into the ViewColumn's own
        // option list after the regular options, so calling this again with the same ViewColumn
        // appends them again.
        this.viewColumn = viewColumn;
        isRequired = viewColumn.getIsRequired();
        if (this.viewColumn.getNa() == 1) {
            Option option = new Option();
            option.setSelectData("不适用");
            option.setSelectValue("");
            option.setIsNull(1);
            viewColumn.getOption().add(option);
        }
        if (this.viewColumn.getNd() == 1) {
            Option option = new Option();
            option.setSelectData("未报告");
            option.setSelectValue("");
            option.setIsNull(1);
            viewColumn.getOption().add(option);
        }
        if (this.viewColumn.getUk() == 1) {
            Option option = new Option();
            option.setSelectData("不详");
            option.setSelectValue("");
            option.setIsNull(1);
            viewColumn.getOption().add(option);
        }
    }

    @Override
    public void setTitle(String title) {
        // isRequired comes from setData; if this runs first, the default 0 leaves out the red
        // asterisk.
        Log.i(TAG, "setTitle-isRequired: " + isRequired);
        if (isRequired == 1) {
            SpannableStringBuilder builder = new SpannableStringBuilder(title + "*");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // The red span covers only the appended '*', at index title.length().
            builder.setSpan(redSpan, title.length(), title.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_title.setText(builder);
        } else {
            tv_title.setText(title);
        }
        this.title = title;
    }

    @Override
    public void setChildColor() {
        ll_item.setBackgroundColor(getResources().getColor(R.color.child_background));
    }



    @Override
    public String getContentText() {
        return tv_content.getText().toString();
    }

    /**
     * 设置content
     */
    @Override
    public void setContent(String content) {
        tv_content.setText(content);
    }

    @Override //获取用户输入值
    public ColumnValue getValue() {
        ColumnValue value;
        FieldDisplayNameStr = viewColumn.getColumnName();
        // inflate with this as root returns this, so mRootView's visibility is the widget's own.
        if (mRootView.getVisibility() == View.VISIBLE) {
            IsControlShowStr = "true";
        } else {
            IsControlShowStr = "false";
        }
        // A trailing comma left on the labels is dropped, e.g. "A,B," becomes "A,B".
        if (InputKey.endsWith(",")) {
            InputKey = InputKey.substring(0, InputKey.lastIndexOf(","));
        }
        tvContentStr = tv_content.getText().toString();
        Log.i(TAG, "tvContentStr:" + tvContentStr + "-FieldDisplayNameStr:" + FieldDisplayNameStr + "-CheckBox-getValue-inputtValue: " +
                SelectValue + "--InputKey:" + InputKey);
        // A placeholder or empty display means nothing is selected. onConfirmOk does not clear
        // SelectValue when nothing is checked, so it is cleared here, together with the typed free
        // text.
        if (tvContentStr.equals("请选择") || TextUtils.isEmpty(tvContentStr)) {
            SelectValue = "";
            et_other_content.setText("");
        }

        // Labels without values are dropped as well.
        if (TextUtils.isEmpty(SelectValue)) {
            InputKey = "";
        }

        String unitName = "";
        // The unit is the first unit entry's name when the column has units, else an empty string;
        // the list argument is always a new empty list.
        value = new ColumnValue(viewColumn.getId(), viewColumn.getMapName(), viewColumn.getEnName(),
                viewColumn.getColumnInputType(), SelectValue, InputKey,
                viewColumn.getUnit() != null && viewColumn.getUnit().size() > 0 ? viewColumn.getUnit().get(0).getUnitName().toString() : unitName, new ArrayList(), FieldDisplayNameStr, IsControlShowStr);

        return value;
    }

    @Override
    public Boolean isGetList() {
        return false;
    }

    @Override
    public String getMatchId() {
        return viewColumn.getId();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Boolean isNeedFul() {
        // Any value other than 0 counts as required.
        if (isRequired == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Boolean isType() {
        return true;
    }

    @Override
    public Map<Boolean, String> isRational() {
        Map map = new HashMap();
        // Always reports the input as acceptable, with an empty message.
        map.put(true, "");
        return map;
    }

    @Override
    public String getParentColumnId() {
        return null;
    }

    @Override
    public void setParentColor() {

    }

    @Override
    public String getCureId() {
        return null;
    }

    @Override
    public String getMapName() {
        return viewColumn.getMapName();
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public String getTypeName() {
        return "";
    }

    /**
     * 将含有#的自填项移到逗号分隔列表的末尾
     *
     * @param str
     * @return
     */
    private static String processingOther(String str) {
        // Example: "a#x,b,c" splits into [a#x, b, c]; the '#' entry is swapped with the last one,
        // giving "c,b,a#x". Without '#' the string is returned unchanged.
        if (str.contains("#")) {
            String[] strings = str.split(",");
            for (int i = 0; i < strings.length; i++) {
                String s = strings[i];
                if (s.contains("#")) {
                    // Swapping rather than shifting changes the order of the other entries too,
                    // e.g. "a" and "c" trade places in the example above.
                    strings[i] = strings[strings.length - 1];
                    strings[strings.length - 1] = s;
                }
            }
            String content = "";
            for (String part : strings) {
                content += part + ",";
            }
            // Drops the trailing comma added by the join loop.
            str = content.substring(0, content.lastIndexOf(","));
        }
        return str;
    }

    @Override //全部参数
    public void setValue(ColumnValue columnValue) {
        // Both strings must be non-null. Traced example: inputKey "Other#foo,B" is reordered to
        // "B,Other#foo"; the free-text row shows "foo" under title "Other", tv_content shows
        // "B,Other", and InputKey ends as "B,Other#".
        this.columnValue = columnValue;
        String inputKey = columnValue.getInputKey();
        String inputValue = columnValue.getInputValue();
        inputKey = processingOther(inputKey);
        inputValue = processingOther(inputValue);
        Log.i(TAG, "columnValue: " + columnValue.toString());
        Log.i(TAG, "Radio-setValue: " + inputKey);
        Log.i(TAG, "setValue-getInputValue: " + inputValue);
        String inputValueStr2 = "";
        // SelectValue will keep the reordered values up to and including the first '#', e.g.
        // "2,5#foo" gives "2,5#", dropping the typed text after it.
        if (inputValue.contains("#")) {
            inputValueStr2 = inputValue.substring(0, inputValue.indexOf("#") + 1);
        }
        String inputValueStr1 = "";
        String inputKeyStr1 = "";
        if (inputKey.contains("#")) {
            isOhter = true;
            String[] split = inputKey.split(",");
            for (String s : split) {
                if (s.contains("#")) {
                    setOther(s.substring(0, s.indexOf("#")));
                    showOther(true);
                    et_other_content.setText(s.substring(s.indexOf("#") + 1, s.length()));
                }
            }
            // The appended comma lets the next substring find an end even when the '#' entry is
            // last.
            inputKey += ",";
            // inputValueStr1 is the '#' plus the typed text, "#foo" in the example; inputKeyStr1
            // is everything up to and including the '#', "B,Other#".
            inputValueStr1 = inputKey.substring(inputKey.indexOf("#"), inputKey.indexOf(",", inputKey.indexOf("#")));
            inputKeyStr1 = inputKey.substring(0, inputKey.indexOf("#") + 1);
            Log.i(TAG, "setValue: " + inputValueStr1 + "-inputKeyStr2:" + inputKeyStr1);
            // Removing "#foo" leaves "B,Other,", whose trailing comma is then cut for display.
            String s = inputKey.replace(inputValueStr1, "");
            inputKeyStrText = s;
            inputKey = s.substring(0, s.lastIndexOf(","));
            tv_content.setText(inputKey);
        } else {
            tv_content.setText(inputKey);
        }
        tv_content.setTextColor(getResources().getColor(R.color.select));
        InputKey = inputKey;
        // Without a '#', the stored value is kept as received, unreordered; the two checks below
        // replace these only when an other entry was found.
        SelectValue = columnValue.getInputValue();
        if (!TextUtils.isEmpty(inputKeyStr1)) {
            InputKey = inputKeyStr1;
        }
        if (!TextUtils.isEmpty(inputValueStr2)) {
            SelectValue = inputValueStr2;
        }
        Log.i(TAG, "end-InputKey: " + inputKeyStr1 + "-inputValueStr2:" + inputValueStr2);
    }

    @Override
    public void onConfirmOk(LinkedHashMap<Integer, Boolean> positionChecked) {
        Log.i(TAG, "onConfirmOk: ");
        // Reset first so a previous selection cannot keep the free-text row open; once an other
        // option is found in the loop, showIsOtherView is no longer called.
        isOhter = false;
        String selectValue = "";
        String selectData = "";
        boolean isStringOther = false;
        Set<Map.Entry<Integer, Boolean>> entrySet = positionChecked.entrySet();
        // The LinkedHashMap's iteration order decides the order of values and labels in the joined
        // strings.
        for (Map.Entry<Integer, Boolean> entry : entrySet) {
            int key = entry.getKey();
            Boolean checked = entry.getValue();
            if (checked) {
                Option option = viewColumn.getOption().get(key);
                // Example: checking label "A" (value 1) and other option "Other" (value 9) gives
                // selectValue "1,9#," and selectData "A,Other#,".
                if (option.getIsOther() == 1) {
                    selectValue += option.getSelectValue() + "#,";
                    selectData += option.getSelectData() + "#,";
                } else {
                    selectValue += option.getSelectValue() + ",";
                    selectData += option.getSelectData() + ",";
                }
                if (!isOhter) {
                    showIsOtherView(key);
                }
            }
        }
        // If no checked option is an other option, the free-text row is hidden.
        if (!isOhter) {
            isOhter = false;
            showOther(false);
        }
        Log.e(TAG, "onConfirmOk-selectValue: " + selectValue + "--selectData:" + selectData);
        if (!TextUtils.isEmpty(selectValue)) {
            /**
             * 根据包含于#就说明有自填项，将自填项数据显示给文本框，其他仅显示
             */
            if (selectData.contains("#")) {
                // The cut runs from the '#' to the next comma, which is just "#", so every '#' is
                // removed: "A,Other#," becomes "A,Other,", then "A,Other" for display.
                String otherData = selectData.replace(selectData.substring(selectData.indexOf("#"), selectData.indexOf(",", selectData.indexOf("#"))), "");
                isStringOther = true;
                inputKeyStrText = otherData;
                inputKeyStrText2 = otherData.substring(0, otherData.lastIndexOf(","));
            }
            // The stored lists keep the '#': in the example SelectValue is "1,9#" and InputKey
            // "A,Other#".
            SelectValue = selectValue.substring(0, selectValue.lastIndexOf(","));
            String data = selectData.substring(0, selectData.lastIndexOf(","));
            InputKey = data;
            tv_content.setText(data);
            if (isStringOther) {
                tv_content.setText(inputKeyStrText2);
            }
            tv_content.setTextColor(getResources().getColor(R.color.select));
        } else {
            // With nothing checked, the placeholder is shown while SelectValue and InputKey keep
            // their old contents until getValue clears them.
            tv_content.setText("请选择");
            tv_content.setTextColor(getResources().getColor(R.color.no_select));
        }
        Log.i(TAG, "onConfirmOk-SelectValue: " + SelectValue + "--InputKey:" + InputKey);
        checkTool.Checkdismiss();
    }

    private void showIsOtherView(int key) {
        // Records the option at this checked position; its isOther flag decides whether the
        // free-text row is shown, with a hint of "请输入" plus the option's label.
        option = viewColumn.getOption().get(key);
        optionSelectValue = option.getSelectValue();
        if (option.getIsOther() == 1) {
            isOhter = true;
            et_other_content.setHint("请输入" + option.getSelectData());
            setOther(option.getSelectData());
            showOther(true);
        } else {
            isOhter = false;
            showOther(false);
        }
    }


    @Override
    public void showOther(boolean isShow) {
        if (isShow) {
            ll_et_content.setVisibility(View.VISIBLE);
        } else {
            ll_et_content.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isOther() {
        return isOhter;
    }

    @Override
    public String getOther() {
        Log.i(TAG, "getOther: " + et_other_content.getText().toString());
        return et_other_content.getText().toString();
    }

    @Override
    public void setOther(String option) {
        // Writes the label into both the summary line and the free-text row's title; onConfirmOk
        // and setValue later overwrite tv_content with the full label list.
        tv_content.setText(option);
        tv_other_title.setText(option);
    }
}
