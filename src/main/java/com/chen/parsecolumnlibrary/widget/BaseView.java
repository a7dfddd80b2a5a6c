/*
 * Default ValueUI implementation that subclasses extend with their own views. They supply
 * mRootView, tv_title, tv_content, ll_item and optionally tv_unit, and they fill inputValueStr and
 * inputKeyStr. setData must come first, since setTitle reads isRequired and getValue and the id
 * getters read viewColumn. setData also sets up tv_unit: no units hide it, one shows its name, and
 * several open a CheckTool list to pick from.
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.columnentity.Option;
import com.chen.parsecolumnlibrary.columnentity.Unit;
import com.chen.parsecolumnlibrary.columnentity.ViewColumn;
import com.chen.parsecolumnlibrary.interfaces.ValueUI;
import com.chen.parsecolumnlibrary.tools.CheckTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseView extends LinearLayout implements ValueUI {
    protected View mRootView = null;
    protected TextView tv_title;
    protected TextView tv_content;
    protected LinearLayout ll_item;
    protected int isRequired;
    /**
     * 控件单位
     */
    protected TextView tv_unit;

    /**
     * Key and value that subclasses record for the chosen input. getValue reports both.
     */
    protected String inputKeyStr = "";
    protected String inputValueStr = "";
    private String titleStr = "";

    protected ViewColumn viewColumn;
    /**
     * 记录是否显示该控件
     */
    protected String IsControlShowStr = "false";
    /**
     * 控件名称
     */
    protected String FieldDisplayNameStr = "";
    protected Context context = null;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public ColumnValue getValue() {
        // The "请选择" placeholder counts as no input, and the stored field is cleared too.
        if (inputValueStr.equals("请选择")) {
            inputValueStr = "";
        }
        FieldDisplayNameStr = viewColumn.getColumnName();
        // Visibility is read at the time of the call, so a field hidden by other logic reports
        // "false".
        if (mRootView.getVisibility() == VISIBLE) {
            IsControlShowStr = "true";
        } else {
            IsControlShowStr = "false";
        }
        String unitStr = "";
        // Only the first unit's name is reported, not the text currently shown in tv_unit. Without
        // units the value is an empty string.
        if (viewColumn.getUnit() != null && viewColumn.getUnit().size() > 0) {
            unitStr = viewColumn.getUnit().get(0).getUnitName().toString();
        }

        return new ColumnValue(
                viewColumn.getId(),
                viewColumn.getMapName(),
                viewColumn.getEnName(),
                viewColumn.getColumnInputType(),
                inputValueStr,
                inputKeyStr,
                unitStr,
                new ArrayList<>(),
                FieldDisplayNameStr,
                IsControlShowStr
        );
    }

    @Override
    public String getMatchId() {
        return viewColumn.getId();
    }

    @Override
    public String getCureId() {
        return viewColumn.getValueForShow();
    }

    @Override
    public String getParentColumnId() {
        return viewColumn.getParentColumnId();
    }

    @Override
    public void setValue(ColumnValue columnValue) {

        String inputValue = columnValue.getInputValue();
        Log.i("BaseView", "setValue: " + columnValue.toString());
        setContent(inputValue);
    }

    @Override
    public void setContent(String content) {
        // Null or empty content leaves the previous text and colour untouched. Views without
        // tv_content ignore the call.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (tv_content == null) {
            return;
        }
        tv_content.setText(content);
        tv_content.setTextColor(getResources().getColor(R.color.select));
    }

    @Override
    public String getTitle() {
        return titleStr;
    }

    @Override
    public String getText() {
        return tv_content.getText().toString();
    }

    @Override
    public Boolean isNeedFul() {
        // Any non-zero flag counts as required here, while setTitle only marks a flag of 1.
        if (isRequired == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void setData(ViewColumn viewColumn) {
        this.viewColumn = viewColumn;
        isRequired = viewColumn.getIsRequired();
        Log.i("jsc", "setData-单位数量: " + (viewColumn.getUnit() == null ? 0 : viewColumn.getUnit().size()));
        // viewColumn and isRequired are stored before this return, so views without a unit label
        // still get them.
        if (tv_unit == null) {
            return;
        }
        if (viewColumn.getUnit() != null && viewColumn.getUnit().size() > 0) {
            if (viewColumn.getUnit().size() > 1) {
                Log.i("jsc", "setData-单位数量: 请选择请选择");
                tv_unit.setVisibility(VISIBLE);
                tv_unit.setText("请选择");
                tv_unit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The option list is rebuilt from the current units on each click.
                        CheckTool checkTool = new CheckTool(context,
                                converOptionList(viewColumn.getUnit())
                        );
                        checkTool.setCheckMode(1);
                        checkTool.setOnSingleClick(new CheckTool.OnSingleClick() {
                            @Override
                            public void itemClick(int position) {
                                // position indexes viewColumn's units directly, which works
                                // because converOptionList keeps their order.
                                String content = viewColumn.getUnit().get(position).getUnitName().toString();
                                tv_unit.setText(content);
                            }

                            @Override
                            public boolean getShiShow() {
                                return false;
                            }

                            @Override
                            public boolean getYesRadio() {
                                return false;
                            }
                        });
                        checkTool.setTitle("请选择单位");
                        // Passes the label's current text, initially "请选择", to the dialog.
                        checkTool.setTitleDate(tv_unit.getText().toString());
                        checkTool.show();
                    }
                });
            } else {
                Unit unit = viewColumn.getUnit().get(0);
                tv_unit.setVisibility(VISIBLE);
                tv_unit.setText(unit.getUnitName());
            }
        } else {
            tv_unit.setVisibility(GONE);
        }
    }

    /**
     * Produces one Option per Unit in the same order, carrying only the unit name as select data.
     */
    private List<Option> converOptionList(List<Unit> unit) {
        List<Option> list = new ArrayList<>();
        for (int i = 0; i < unit.size(); i++) {
            Option option = new Option();
            option.setSelectData(unit.get(i).getUnitName());
            list.add(option);
        }
        return list;
    }

    @Override
    public Boolean isType() {
        return true;
    }

    @Override
    public Boolean isGetList() {
        return null;
    }

    @Override
    public void setChildColor() {
        ll_item.setBackgroundColor(getResources().getColor(R.color.child_background));//子节点颜色
    }

    @Override
    public void setParentColor() {
        ll_item.setBackgroundColor(getResources().getColor(R.color.parent_background));//父节点颜色
    }

    @Override
    public void setTitle(String title) {
        titleStr = title;
        if (isRequired == 1) {
            // The span covers only the appended asterisk. For example, the title "Name" has length
            // 4, so the red span runs from 4 to 5.
            SpannableStringBuilder span = new SpannableStringBuilder(title + "*");
            span.setSpan(new ForegroundColorSpan(Color.RED), title.length(), title.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_title.setText(span);
        } else {
            tv_title.setText(title);
        }
    }

    @Override
    public String getMapName() {
        return viewColumn.getMapName();
    }

    @Override
    public String getContentText() {
        return inputValueStr;
    }

    @Override
    public String getTypeName() {
        return null;
    }

    /**
     * Reports every input as acceptable with an empty message; subclasses can override this to
     * validate.
     */
    @Override
    public Map<Boolean, String> isRational() {
        Map<Boolean, String> map = new HashMap<>();
        map.put(true, "");
        return map;
    }
}
