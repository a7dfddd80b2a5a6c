/*
 * A two-field input built on BaseView that stores its pair of values as one comma-joined string.
 * The constructor inflates the layout and fills the inherited title, unit and item views.
 * setInputType, setUnit and setHint configure the two fields. getValue writes "first,second" into
 * the inherited inputValueStr before delegating to BaseView.getValue, and setValue splits such a
 * string back into the fields.
 */
package com.chen.parsecolumnlibrary.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;

public class ChNSN extends BaseView {

    public ChNSN(Context context) {
        this(context, null);
    }

    public ChNSN(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private TextView tv_xg;
    private EditText et_content1;
    private EditText et_content2;

    public ChNSN(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_nsn, this);
        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
        tv_unit = (TextView) mRootView.findViewById(R.id.tv_unit);
        tv_xg = (TextView) mRootView.findViewById(R.id.tv_xg);
        et_content1 = (EditText) mRootView.findViewById(R.id.et_content1);
        et_content2 = (EditText) mRootView.findViewById(R.id.et_content2);
        ll_item = (LinearLayout) mRootView.findViewById(R.id.ll_item);

    }

    /**
     * A code of 0 gives a decimal number keypad and any other value gives plain text; each field
     * is set on its own.
     */
    public void setInputType(int input1, int input2) {
        if (input1 == 0) {
            et_content1.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        } else {
            et_content1.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (input2 == 0) {
            et_content2.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        } else {
            et_content2.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }


    public void setUnit(String separator, String unit) {
        // The separator between the fields and the unit label both become visible whenever this is
        // called.
        tv_xg.setVisibility(VISIBLE);
        tv_unit.setVisibility(VISIBLE);
        tv_xg.setText(separator);
        tv_unit.setText(unit);
    }

    /**
     * 设置提示文字
     *
     * @param content1 提示文字
     * @param content2 提示文字
     */
    public void setHint(String content1, String content2) {
        et_content1.setHint(content1);
        et_content2.setHint(content2);

    }




    @Override
    public ColumnValue getValue() {
        String content1;
        String content2;
        content1 = et_content1.getText().toString();
        content2 = et_content2.getText().toString();
        // When both fields are empty the value is "" rather than ","; a single empty field keeps
        // the comma, so "5" and "" give "5,".
        inputValueStr = content1 + "," + content2;
        if (TextUtils.isEmpty(content1) && TextUtils.isEmpty(content2)) {
            inputValueStr = "";
        }
        // Delegates to BaseView.getValue only after the inherited inputValueStr has been refreshed
        // above.
        return super.getValue();
    }

    @Override
    public void setValue(ColumnValue columnValue) {
        String inputValue = columnValue.getInputValue();
        try {
            // A value without a comma leaves both fields unchanged.
            if (inputValue.contains(",")) {
                // Limit -1 keeps trailing empty pieces, so "5," splits into "5" and "" and
                // split[1] exists; pieces past the second are dropped.
                String[] split = inputValue.split(",", -1);
                String content1 = split[0];
                String content2 = split[1];
                et_content1.setText(content1);
                et_content2.setText(content2);
            }
        } catch (Exception e) {
            // Exceptions, such as the one from a null input value, are logged with the raw value,
            // and the fields are left as they were.
            Log.i("jsc", "setValue: " + inputValue);
            e.printStackTrace();
        }

    }


}
