/*
 * A labelled multi-line text field for one form column. setData stores the ViewColumn; setTitle
 * reads its required flag and first unit, then draws the title (with a red asterisk when required)
 * and the unit label; getValue packs the typed text and the column's fields into a ColumnValue.
 * setData must be called before setTitle, getValue or the id getters, since they all read
 * viewColumn. The required flag is cached only by setTitle, so isNeedFul reports not required
 * until setTitle has run.
 */
package com.chen.parsecolumnlibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.columnentity.Unit;
import com.chen.parsecolumnlibrary.columnentity.ViewColumn;
import com.chen.parsecolumnlibrary.interfaces.ValueUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChMoreEditText extends LinearLayout implements ValueUI {

    //根view
    private View mRootView = null;

    /**
     * Recomputed by each getValue call from the root view's visibility and passed as the last
     * ColumnValue argument, as the string "true" or "false".
     */
    protected String IsControlShowStr = "false";//是否显示，默认不显示
    /**
     * Overwritten with the column name on each getValue call.
     */
    protected String FieldDisplayNameStr = "";//字段显示名称

    ViewColumn viewColumn;
    private EditText et_content;
    private TextView tv_title;
    private RelativeLayout rl_parent;
    private TextView tv_unit;

    public ChMoreEditText(Context context) {
        this(context, null);
    }

    public ChMoreEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChMoreEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the parent attaches the layout to this LinearLayout and returns
        // that parent, so mRootView is this view itself and the lookups below search its inflated
        // children.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_chedittext, this);
        et_content = (EditText) mRootView.findViewById(R.id.et_content);
        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
        tv_unit = (TextView) mRootView.findViewById(R.id.tv_unit);
        rl_parent = (RelativeLayout) mRootView.findViewById(R.id.rl_parent);
        // Text input with the multi-line flag, plus setSingleLine(false) and
        // setHorizontallyScrolling(false), lets long text wrap onto new lines instead of scrolling
        // sideways.
        et_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_content.setSingleLine(false);
        et_content.setHorizontallyScrolling(false);

    }

    @Override
    public void setData(ViewColumn viewColumn) {
        this.viewColumn = viewColumn;
    }

    /**
     * 设置输入内容
     *
     * @param text
     */
    public ChMoreEditText setContentText(String text) {
        et_content.setText(text);
        // Returns this view so that calls can be chained.
        return ChMoreEditText.this;

    }

    @Override
    public String getContentText() {
        return et_content.getText().toString();
    }

    private String title = "";//标题
    /**
     * Set from viewColumn only inside setTitle, so it stays 0 until then.
     */
    private int isRequired;//1表示是必填项 0表示不是


    @Override
    public void setTitle(String title) {
        this.title = title;
        // viewColumn must already be set through setData, or this dereference fails.
        isRequired = viewColumn.getIsRequired();
        if (viewColumn.getUnit() != null && viewColumn.getUnit().size() > 0) {
            // Only the first unit is shown; getValue likewise reports only the first unit's name.
            Unit unit = viewColumn.getUnit().get(0);
            tv_unit.setVisibility(View.VISIBLE);
            tv_unit.setText(unit.getUnitName());
        } else {
            tv_unit.setVisibility(View.GONE);
        }
        if (isRequired == 1) {
            SpannableStringBuilder text = new SpannableStringBuilder(title + "*");
            // The span covers just the appended asterisk: for the title "Age" (length 3) it runs
            // from index 3 to 4, so "*" is red and the title keeps its default color.
            text.setSpan(new ForegroundColorSpan(Color.RED), title.length(), title.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_title.setText(text);
        } else {
            tv_title.setText(title);
        }

    }

    /**
     * 设置内容
     *
     * @param content 内容
     */
    @Override
    public void setContent(String content) {
        et_content.setText(content);
    }


    @Override
    public String getTitle() {
        return title.toString();
    }

    @Override
    public ColumnValue getValue() {
        FieldDisplayNameStr = viewColumn.getColumnName();
        // mRootView is this view, so hiding the whole widget makes the value report "false".
        if (mRootView.getVisibility() == View.VISIBLE) {
            IsControlShowStr = "true";
        } else {
            IsControlShowStr = "false";
        }
        // An empty string and an empty list fill the slots this widget has no data for; the unit
        // slot gets the first unit's name, or "" when the column has no units.
        ColumnValue columnValue = new ColumnValue(viewColumn.getId(), viewColumn.getMapName(),
                viewColumn.getEnName(), viewColumn.getColumnInputType(), et_content.getText().toString(),
                "", viewColumn.getUnit() != null && viewColumn.getUnit().size() > 0
                ? viewColumn.getUnit().get(0).getUnitName().toString() : "", new ArrayList<>(),
                FieldDisplayNameStr, IsControlShowStr);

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
        // Returns the column's display value, not the text typed into the field.
        return viewColumn.getValueForShow();
    }

    @Override
    public String getParentColumnId() {
        return viewColumn.getParentColumnId();
    }

    @Override
    public void setValue(ColumnValue columnValue) {
        Log.i("jsc", "ChMoreEditText-Edit-setValue: " + columnValue.getInputValue());
        et_content.setText(columnValue.getInputValue());
    }

    @Override
    public String getText() {
        return et_content.getText().toString();
    }

    @Override
    public Boolean isNeedFul() {
        // Any nonzero flag counts as required here, while setTitle draws the asterisk only for
        // exactly 1.
        if (isRequired == 0) {
            return false;
        } else
            return true;
    }

    @Override
    public Map<Boolean, String> isRational() {
        // Always reports valid: the single entry maps true to an empty message.
        HashMap<Boolean, String> map = new HashMap<>();
        map.put(true, "");
        return map;
    }

    @Override
    public String getMapName() {
        return viewColumn.getMapName();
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
    public String getTypeName() {
        return "";
    }

}
