/*
 * A three-field input on BaseView that stores its values as one comma-joined string. getValue
 * joins the fields into the inherited inputValueStr before delegating to BaseView.getValue, and
 * setValue splits a stored string back across the fields. The fields keep whatever input type the
 * layout gives them.
 */
package com.chen.parsecolumnlibrary.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;

/**
 * @Description : 均可输入的控件
 */

public class ChNxNxN extends BaseView {
    private EditText et_content1;
    private EditText et_content2;
    private EditText et_content3;

    public ChNxNxN(Context context) {
        this(context, null);
    }

    public ChNxNxN(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChNxNxN(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_nxnxn, this);
        ll_item = (LinearLayout) mRootView.findViewById(R.id.ll_content);
        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
        tv_unit = (TextView) mRootView.findViewById(R.id.tv_unit);
        et_content1 = (EditText) mRootView.findViewById(R.id.et_content1);
        et_content2 = (EditText) mRootView.findViewById(R.id.et_content2);
        et_content3 = (EditText) mRootView.findViewById(R.id.et_content3);

    }


    @Override
    public ColumnValue getValue() {
        String content1;
        String content2;
        String content3;
        content1 = et_content1.getText().toString();
        content2 = et_content2.getText().toString();
        content3 = et_content3.getText().toString();
        // The value is empty only when all three fields are empty; otherwise blanks keep their
        // commas, so "1", "" and "3" give "1,,3".
        inputValueStr = content1 + "," + content2 + "," + content3;
        if (TextUtils.isEmpty(content1) && TextUtils.isEmpty(content2) && TextUtils.isEmpty(content3)) {
            inputValueStr = "";
        }
        return super.getValue();
    }

    @Override
    public void setValue(ColumnValue columnValue) {
        String inputValue = columnValue.getInputValue();
        // Values without a comma leave all three fields untouched.
        if (inputValue.contains(",")) {
            String[] split = inputValue.split(",", -1);
            String content1 = split[0];
            String content2 = split[1];
            // A two-part value such as "1,2" clears the third field, and pieces beyond the third
            // are ignored.
            String content3 = split.length > 2 ? split[2] : "";
            et_content1.setText(content1);
            et_content2.setText(content2);
            et_content3.setText(content3);
        }
    }


}
