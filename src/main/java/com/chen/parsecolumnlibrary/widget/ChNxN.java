/*
 * A two-field phone-keypad input on BaseView, optionally with a horizontal row of check options
 * built from four column flags. setData must run before setValue, because setValue reads the
 * option list that setData creates. When the option adapter reports a state change, both fields
 * are either emptied or filled with the chosen label. getValue and setValue move the pair as a
 * comma-joined string; setValue also accepts an "X"-separated pair and re-syncs the option row
 * with the first field.
 */
package com.chen.parsecolumnlibrary.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.columnentity.ViewColumn;
import com.chen.parsecolumnlibrary.tools.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 均可输入的控件
 */

public class ChNxN extends BaseView {
    private EditText et_content1;
    private EditText et_content2;

    public ChNxN(Context context) {
        this(context, null);
        mContext = context;
    }

    public ChNxN(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setData(ViewColumn viewColumn) {
        super.setData(viewColumn);
        // A new list is built on each call in a fixed order: the na, nd, uk and uc flags each add
        // their label only when equal to 1.
        ucStringList = new ArrayList<>();
        if (this.viewColumn.getNa() == 1) {
            ucStringList.add("不适用");
        }
        if (this.viewColumn.getNd() == 1) {
            ucStringList.add("未报告");
        }
        if (this.viewColumn.getUk() == 1) {
            ucStringList.add("不详");
        }
        if (this.viewColumn.getUc() == 1) {
            ucStringList.add("未查");
        }
        // With no flag set, the option row is hidden and checkAdpater is never created.
        if (ucStringList.size() > 0) {
            rv_group.setVisibility(View.VISIBLE);
            checkAdpater = new TimePickerView.CheckAdpater();
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_group.setLayoutManager(layoutManager);
            rv_group.setAdapter(checkAdpater);
            // The initial selection is the index of the first field's text in the list, so a field
            // that already holds an option label selects it; any other text gives indexOf's -1.
            checkAdpater.setData(ucStringList, ucStringList.indexOf(et_content1.getText().toString()));
            checkAdpater.setiStateValue(new TimePickerView.IStateValue() {
                @Override
                public void getState(boolean flag, String ucString) {
                    // A true flag enables both fields and empties them; a false flag calls
                    // Constant.isEditEditText with false and writes the chosen label into both, so
                    // getValue then returns "label,label".
                    if (flag) {
                        Constant.isEditEditText(et_content1, true);
                        Constant.isEditEditText(et_content2, true);
                        et_content1.setText("");
                        et_content2.setText("");
                    } else {
                        Constant.isEditEditText(et_content1, false);
                        Constant.isEditEditText(et_content2, false);
                        et_content1.setText(ucString);
                        et_content2.setText(ucString);

                    }
                }
            });
        } else {
            rv_group.setVisibility(GONE);
        }
    }

    private RecyclerView rv_group;
    private List<String> ucStringList;
    private TimePickerView.CheckAdpater checkAdpater;
    private Context mContext;

    public ChNxN(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_nxn, this);
        ll_item = (LinearLayout) mRootView.findViewById(R.id.ll_content);
        rv_group = (RecyclerView) mRootView.findViewById(R.id.rv_group);
        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
        tv_unit = (TextView) mRootView.findViewById(R.id.tv_unit);
        et_content1 = (EditText) mRootView.findViewById(R.id.et_content1);
        et_content2 = (EditText) mRootView.findViewById(R.id.et_content2);
        // Both fields use the phone keypad input class.
        et_content1.setInputType(InputType.TYPE_CLASS_PHONE);
        et_content2.setInputType(InputType.TYPE_CLASS_PHONE);

    }


    @Override
    public ColumnValue getValue() {
        String content1;
        String content2;
        content1 = et_content1.getText().toString();
        content2 = et_content2.getText().toString();
        // Both fields empty give "", while one empty field keeps the comma, as in "7,".
        inputValueStr = content1 + "," + content2;
        if (TextUtils.isEmpty(content1) && TextUtils.isEmpty(content2)) {
            inputValueStr = "";
        }
        return super.getValue();
    }

    @Override
    public void setValue(ColumnValue columnValue) {
        String inputValue = columnValue.getInputValue();
        // The comma form is tried first, so "3X4,5" splits at the comma into "3X4" and "5".
        if (inputValue.contains(",")) {
            String[] split = inputValue.split(",", -1);
            String content1 = split[0];
            String content2 = split[1];
            et_content1.setText(content1);
            et_content2.setText(content2);
        } else if(inputValue.contains("X")){
            String[] split = inputValue.split("X", -1);
            String content1 = split[0];
            String content2 = split[1];
            et_content1.setText(content1);
            et_content2.setText(content2);
        }
        // ucStringList is created by setData, so that must have run; this re-selects the option
        // that matches the first field, for example after loading a value equal to an option
        // label.
        if (ucStringList.size() > 0) {
            checkAdpater.setData(ucStringList, ucStringList.indexOf(et_content1.getText().toString()));
        } else {
            rv_group.setVisibility(GONE);
        }
    }


}
