/*
 * Shows one date-and-time form field: a title row and a value text that opens a combined
 * date-and-time picker when tapped. setData must be called first, because it stores the ViewColumn
 * that getValue, setTitle and the id getters read, and it builds the extra choice list passed to
 * the picker. setTitle then records the required flag that isNeedFul reports, so isNeedFul answers
 * false until setTitle has run. getValue packs the shown text, the field name and the view's own
 * visibility into a ColumnValue for the caller to collect.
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

public class ChDateTimeView extends LinearLayout implements ValueUI, PickerTool.DialogLinsener, PickerTool.TimeLinsener {
    private View mRootView = null;
    ViewColumn viewColumn;
    private TextView tv_title;
    private TextView tv_content;
    private RelativeLayout rl_parent; //控制整个view的背景色
    private int isRequired;
    //是否显示 控制显示加入
    protected String IsControlShowStr = "false";
    protected String FieldDisplayNameStr = "";
    private Context context;
    /**
     * Labels for the column's na, nd and uk flags, in that order; setData rebuilds this list and
     * the click handler passes it to the picker as extra choices.
     */
    private List<String> ucStringList;
    public ChDateTimeView(Context context) {
        this(context, null);
    }

    @Override
    public String getTitle() {
        return tv_title.getText().toString();
    }

    public ChDateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this view as root attaches the layout to it and returns this view, so
        // mRootView is the widget itself.
        mRootView = LayoutInflater.from(context).inflate(R.layout.date_item, this);
        tv_content = mRootView.findViewById(R.id.tv_value);
        tv_title = mRootView.findViewById(R.id.tv_title);
        rl_parent = mRootView.findViewById(R.id.rl_parent);
        initEvent();
    }

    private void initEvent() {
        mRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires this view to be created with an Activity context; the keyboard
                // is closed before the picker opens.
                Constant.closeKeyboar((Activity) context);
                // The picker starts from whatever text is shown, placeholder included, and this
                // view is registered as its time listener.
                PickerTool pickerTool = new PickerTool(context, tv_content.getText().toString(), PickerTool.DATE_Time_All, ucStringList);
                pickerTool.setChTimeDialogLinsener(ChDateTimeView.this);
                pickerTool.showTimeDialog();
            }
        });
    }

    public void setData(ViewColumn viewColumn) {
        this.viewColumn = viewColumn;
        ucStringList = new ArrayList<>(); //uc 即是 na nd uk
        // Each flag equal to 1 adds its label; with all three set the list holds three entries,
        // and with none it stays empty but non-null.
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
        String comId = "";
        // The placeholder text counts as no value, so an untouched field reports an empty string
        // rather than the prompt.
        String comValue = "请选择".equals(tv_content.getText().toString()) ? "" : tv_content.getText().toString();
        String unit = "";
        //是否显示 控制显示加入
        FieldDisplayNameStr = viewColumn.getColumnName();
        Log.i("formlib-Time", FieldDisplayNameStr + "getValue: " + this.mRootView.getVisibility());
        // Because mRootView is this view, only its own visibility is checked here, not whether a
        // parent is hidden.
        if (this.mRootView.getVisibility() == View.VISIBLE) {
            IsControlShowStr = "true";
        } else {
            IsControlShowStr = "false";
        }
        // The unit is the name of the first entry in the column's unit list, or empty when that
        // list is null or empty; the id and option list are always empty for this field.
        ColumnValue columnValue = new ColumnValue(viewColumn.getId(), viewColumn.getMapName(), viewColumn.getEnName(), viewColumn.getColumnInputType(), comValue, comId, viewColumn.getUnit() != null && viewColumn.getUnit().size() > 0 ? viewColumn.getUnit().get(0).getUnitName().toString() : unit,
                new ArrayList(), FieldDisplayNameStr, IsControlShowStr);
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
        Log.i("jsc", "Date-setValue: " + columnValue.getInputValue());
        // Showing a loaded value also switches the text to the selected colour, so it no longer
        // looks like the placeholder.
        tv_content.setTextColor(getResources().getColor(R.color.select));
        tv_content.setText(columnValue.getInputValue());
    }

    @Override
    public String getText() {
        return tv_content.getText().toString();
    }

    @Override
    public Boolean isNeedFul() {
        // Any nonzero flag counts as required, while setTitle adds the asterisk only for a flag of
        // exactly 1.
        return isRequired == 0 ? false : true;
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
    }

    @Override
    public String getContentText() {
        return "";
    }

    @Override
    public Boolean isType() {
        return true;
    }

    /**
     * Always reports the value as acceptable, with an empty message.
     */
    @Override
    public Map<Boolean, String> isRational() {
        Map<Boolean, String> map = new HashMap<>();
        map.put(true, "");
        return map;
    }

    @Override
    public String getMapName() {
        return viewColumn.getMapName();
    }

    @Override
    public String getTypeName() {
        return "";
    }
    @Override
    public void setTitle(String text) {
        // The required flag is read here, so setData must run before setTitle. Worked: title
        // "Date" with flag 1 becomes "Date*", and the red span runs from index 4 to 5, covering
        // only the asterisk.
        isRequired = viewColumn.getIsRequired();
        if (isRequired == 1) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text + "*");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            spannableStringBuilder.setSpan(foregroundColorSpan, text.length(), (text + "*").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_title.setText(spannableStringBuilder);
        } else {
            tv_title.setText(text);
        }
    }

    @Override
    public void setContent(String text) {

    }

    @Override
    public void onCancle(View view) {

    }

    @Override
    public void onYes(int postion) {

    }
}
