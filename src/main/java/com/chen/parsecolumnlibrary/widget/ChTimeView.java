/*
 * Date-and-time field whose value is the text shown in tv_content. Tapping the row hides the
 * keyboard and opens a PickerTool date-time dialog. The dialog is seeded with the current text and
 * with the extra choices that setData builds from the column's na, nd and uk flags, and this view
 * is registered on the tool. getValue sends the shown text, sending the "请选择" placeholder as
 * empty. setValue and setText put a value back in the selected color. setData must run before a
 * tap, setTitle or getValue, since these read viewColumn or ucStringList.
 */
package com.chen.parsecolumnlibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.columnentity.ViewColumn;
import com.chen.parsecolumnlibrary.interfaces.ValueUI;
import com.chen.parsecolumnlibrary.tools.Constant;
import com.chen.parsecolumnlibrary.tools.PickerTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChTimeView extends LinearLayout implements ValueUI, PickerTool.DialogLinsener, PickerTool.TimeLinsener {

    ViewColumn viewColumn;
    protected String IsControlShowStr = "false";
    protected String FieldDisplayNameStr = "";
    /**
     * Extra choices offered in the picker besides a date. It is null until setData runs.
     */
    private List<String> ucStringList;
    /**
     * Set only by setTitle, so isNeedFul reports false until a title is set.
     */
    private int isRequired;
    private View mRootView = null;
    private TextView tv_title;
    /**
     * Plain title without the required marker, returned by getTitle.
     */
    private String title = "";
    private TextView tv_content;
    private Context context;
    private RelativeLayout rl_parent;

    public ChTimeView(Context context) {
        this(context, null);
    }

    public ChTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.date_item, this);
        tv_content = mRootView.findViewById(R.id.tv_value);
        tv_title = mRootView.findViewById(R.id.tv_title);
        rl_parent = mRootView.findViewById(R.id.rl_parent);
        initEvent();
    }

    private void initEvent() {
        mRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The context must be an Activity, because it is cast to one to close the
                // keyboard.
                Constant.closeKeyboar((Activity) context);
                PickerTool tool = new PickerTool(context, tv_content.getText().toString(), PickerTool.DATE_Time, ucStringList);
                tool.setChTimeDialogLinsener(ChTimeView.this);
                tool.showTimeDialog();
            }
        });
    }

    @Override
    public void setData(ViewColumn viewColumn) {
        this.viewColumn = viewColumn;
        // A fresh list on each call, so choices from an earlier column do not carry over. Each
        // flag equal to 1 then adds its choice, always in the order na, nd, uk; na = 1 and uk = 1
        // give ["不适用", "不详"].
        ucStringList = new ArrayList<>();
//    na/不适用   nd/未报告   uk/不详
        if (this.viewColumn.getNa() == 1) {
            ucStringList.add("不适用");
        }
        if (this.viewColumn.getNd() == 1) {
            ucStringList.add("未报告");
        }
        if (this.viewColumn.getUk() == 1) {
            ucStringList.add("不详");
        }
    }

    @Override
    public ColumnValue getValue() {

        // The placeholder text means nothing was picked, so it is sent as an empty string.
        String content = "请选择".equals(tv_content.getText().toString()) ? "" : tv_content.getText().toString();
        FieldDisplayNameStr=viewColumn.getColumnName() ;
        if(mRootView.getVisibility()==View.VISIBLE)IsControlShowStr="true";
        else  IsControlShowStr="false";
        // No table rows are sent.
        ColumnValue columnValue = new ColumnValue(viewColumn.getId(), viewColumn.getMapName(), viewColumn.getEnName(), viewColumn
                .getColumnInputType(), content, "", viewColumn.getUnit() == null || viewColumn.getUnit().size() <= 0 ? "" : viewColumn.getUnit().get(0)
                .getUnitName().toString(), null, FieldDisplayNameStr, IsControlShowStr);
        return columnValue;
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
    public String getCureId() {
        return viewColumn.getValueForShow();
    }

    @Override
    public String getParentColumnId() {
        return viewColumn.getParentColumnId();
    }


    @Override
    public void setValue(ColumnValue columnValue) {
        // Stored values are shown as given, in the selected color, with no placeholder handling.
        Log.i("jsc", "Date-setValue: " + columnValue.getInputValue());
        tv_content.setTextColor(getResources().getColor(R.color.select));
        tv_content.setText(columnValue.getInputValue());
    }

    @Override
    public String getText() {
        return tv_content.getText().toString();
    }

    @Override
    public Boolean isNeedFul() {
        // Any value other than 0 counts as required.
        if (isRequired == 0) return false;
        return true;
    }

    @Override
    public void setText(String text) {
        tv_content.setTextColor(getResources().getColor(R.color.select));
        tv_content.setText(text);
    }

    @Override
    public void setChildColor() {
        rl_parent.setBackgroundColor(getResources().getColor(R.color.child_background));
    }

    @Override
    public void setParentColor() {
        rl_parent.setBackgroundColor(getResources().getColor(R.color.parent_background));
    }

    @Override
    public Boolean isType() {
        return true;
    }

    @Override
    public Map<Boolean, String> isRational() {
        // Dates have no range check, so the result always maps true to an empty message.
        Map<Boolean, String> stringBooleanMap = new HashMap<>();
        stringBooleanMap.put(true, "");
        return stringBooleanMap;
    }

    @Override
    public String getMapName() {
        return viewColumn.getMapName();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        isRequired = viewColumn.getIsRequired();
        if (isRequired == 1) {
            // The span covers just the appended asterisk. For title "Date" (length 4) it runs from
            // index 4 to 5, so only the asterisk turns red.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(title + "*");
            stringBuilder.
                    setSpan(new ForegroundColorSpan(Color.RED), title.length(), title.length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_title.setText(stringBuilder);
        } else
            tv_title.setText(title);
    }


    @Override
    public String getTitle() {
        // Returns the stored plain title, without the asterisk added to tv_title.
        return title.toString();
    }

    /**
     * This field reports no content or type text; both getters return an empty string.
     */
    @Override
    public String getContentText() {
        return "";
    }

    @Override
    public String getTypeName() {
        return "";
    }

    /**
     * The dialog callbacks and setContent leave the view unchanged.
     */
    @Override
    public void onCancle(View view) {

    }

    @Override
    public void onYes(int what) {

    }

    @Override
    public void setContent(String strContent) {

    }
}
