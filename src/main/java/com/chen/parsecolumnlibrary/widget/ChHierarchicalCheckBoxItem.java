/*
 * A check row for one Option that builds its own child input views and an extra free-text field
 * for an "other" option. setOptions must run first: it stores the option that the input getters,
 * the filter and the check listener read, and it builds the children. Tapping the row flips the
 * checkbox. onCheckedChanged then shows or hides the child container or the other-text field, or,
 * for an exclusive option, unchecks and locks the sibling rows in the same parent. getInputValue
 * and getInputKey report the option itself, getValueColum collects and validates the children's
 * values, and setValue refills those children from saved values matched by field ID.
 */
package com.chen.parsecolumnlibrary.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.BasicColumnValue;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.columnentity.Option;
import com.chen.parsecolumnlibrary.columnentity.ViewColumn;
import com.chen.parsecolumnlibrary.impl.UIModeImpl;
import com.chen.parsecolumnlibrary.interfaces.CheckUI;
import com.chen.parsecolumnlibrary.interfaces.RadioUI;
import com.chen.parsecolumnlibrary.interfaces.ValueUI;
import com.chen.parsecolumnlibrary.mode.UIMode;

import java.util.ArrayList;
import java.util.List;

public class ChHierarchicalCheckBoxItem extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static String TAG = ChHierarchicalCheckBoxItem.class.getName();

    private View mRootView = null;// 根视图
    private Context context = null;


    private LinearLayout ll_et_content;
    private LinearLayout ll_ot_content;
    private EditText et_other_content;
    private CheckBox mcheck;
    private LinearLayout ll_item;


    private Option option;
    /**
     * Set to true when setOptions sees an other-flagged option or such a row is checked; nothing
     * in this class sets it back to false.
     */
    private boolean isOhter = false;
    /**
     * Only the child columns belonging to this option, as kept by fileter.
     */
    private List<ViewColumn> hilldViewColumns;
    private UIModeImpl uiMode;

    public ChHierarchicalCheckBoxItem(Context context) {
        this(context, null);
    }

    public ChHierarchicalCheckBoxItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChHierarchicalCheckBoxItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        //获取视图
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_ch_hierarchical_checkbox_item, this);

        ll_et_content = (LinearLayout) mRootView.findViewById(R.id.ll_et_content);
        ll_ot_content = (LinearLayout) mRootView.findViewById(R.id.ll_ot_content);

        et_other_content = (EditText) mRootView.findViewById(R.id.et_other_content);
        mcheck = (CheckBox) mRootView.findViewById(R.id.cb_title);
        ll_item = (LinearLayout) mRootView.findViewById(R.id.ll_item);
        // Listeners are wired once here; setEventLister later detaches or reattaches only the row
        // click.
        initEvent();
    }


    public boolean getOther() {
        return isOhter;
    }

    /**
     * Empty or null text leaves the field and its visibility unchanged; non-empty text is shown at
     * once but does not mark the row as other.
     */
    public void setOtherText(String text) {
        if (!TextUtils.isEmpty(text)) {
            et_other_content.setText(text);
            ll_ot_content.setVisibility(VISIBLE);
        }
    }

    private void initEvent() {

        mcheck.setOnCheckedChangeListener(this);
        ll_item.setOnClickListener(this);
    }

    /**
     * Returns the option's select value, with the typed other text appended after '#' for an other
     * option, e.g. select value 3 and text abc give "3#abc"; an unchecked row gives an empty
     * string.
     */
    public String getInputValue() {
        if (mcheck.isChecked()) {
            if (isOhter) {
                return option.getSelectValue() + "#" + et_other_content.getText().toString();
            } else {
                return option.getSelectValue();
            }
        } else {
            return "";
        }

    }

    /**
     * Mirrors getInputValue but with display text: a checked other option yields the fixed label
     * 其它 plus '#' and the typed text, a checked plain option yields its select data, and an
     * unchecked row yields an empty string.
     */
    public String getInputKey() {
        Log.i(TAG, "get: " + mcheck.isChecked());
        if (mcheck.isChecked()) {
            if (isOhter) {
                return "其它#" + et_other_content.getText().toString();
            } else {
                return option.getSelectData();
            }
        } else {
            return "";
        }

    }


    public void setChildColor() {
        ll_item.setBackgroundColor(getResources().getColor(R.color.child_background));
    }


    /**
     * Moves each comma-separated entry containing '#' to the end by swapping it with the current
     * last entry, then rejoins with commas. For example "a#x,b,c" splits into [a#x,b,c]; at i=0
     * a#x swaps with c giving [c,b,a#x]; at i=2 it swaps with itself, so the result is "c,b,a#x".
     * Input without '#' is returned unchanged.
     */
    private static String processingOther(String inputKey) {
        if (inputKey.contains("#")) {
            String[] keys = inputKey.split(",");
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                if (key.contains("#")) {
                    keys[i] = keys[keys.length - 1];
                    keys[keys.length - 1] = key;
                }
            }

            String value = "";
            for (String key : keys) {
                value = value + key + ",";
            }
            // Drops the trailing comma left by the join loop.
            inputKey = value.substring(0, value.lastIndexOf(","));

        }
        return inputKey;
    }


    /**
     * Overwrites the checkbox label; a later setOptions call resets it to the option's select
     * data.
     */
    public void setNaUks(String stateName) {
        mcheck.setText(stateName);

    }

    /**
     * 设置当前数据源
     *
     * @param option
     * @param hilldViewColumns
     */
    public void setOptions(Option option, List<ViewColumn> hilldViewColumns) {
        // The option must be stored first because fileter compares each column against its select
        // value.
        this.option = option;//当前选项
        fileter(hilldViewColumns);//过滤属于自己的子控件
        // Builds views from the filtered list, so it has to follow fileter.
        createLayout();//创建View
        mcheck.setText(this.option.getSelectData());//设置文本
        // Children start hidden, both the container and each view, so an unchecked row shows
        // nothing until onCheckedChanged reveals them.
        ll_et_content.setVisibility(GONE);
        for (int i = 0; i < ll_et_content.getChildCount(); i++) {
            ll_et_content.getChildAt(i).setVisibility(GONE);
        }

        // Only flag value 1 marks the other option; any other value leaves isOhter as it was.
        if (option.getIsOther() == 1) {
            isOhter = true;
        }
    }

    private void createLayout() {
        // This loop only logs each child's input type.
        for (int i = 0; i < hilldViewColumns.size(); i++) {
            ViewColumn viewColumn = hilldViewColumns.get(i);
            Log.i(TAG, "createLayout-InputType: " + viewColumn.getColumnInputType());
        }
        // A new UIModeImpl is created on each call and builds the child views into ll_et_content.
        uiMode = new UIModeImpl();
        uiMode.createView(context, hilldViewColumns, ll_et_content, true);
    }


    /**
     * Walks the child views in order and returns a flat list of their values. A child that throws
     * is logged and skipped. A child that fails its format check aborts the whole call with null
     * after notifying onNullListener.
     */
    public List<ColumnValue> getValueColum(UIMode.OnNullListener onNullListener) {

        List<ColumnValue> list = new ArrayList<>();
        for (int i = 0; i < ll_et_content.getChildCount(); i++) {
            try {
                View childAt = ll_et_content.getChildAt(i);
                if (childAt instanceof ValueUI) {
                    ValueUI ui = (ValueUI) childAt;
                    ColumnValue value = ui.getValue();
                    // A nested hierarchical value is flattened: its own fields are copied into a
                    // new ColumnValue, then each of its nested values is copied after it, so a
                    // parent with two nested values adds three entries. This branch runs no
                    // required or format checks.
                    if (value instanceof BasicColumnValue) {
                        BasicColumnValue basicValue = (BasicColumnValue) value;
                        ColumnValue columnValue = new ColumnValue();
                        columnValue.setCurrentUnit(value.getCurrentUnit());
                        columnValue.setEnName(value.getEnName());
                        columnValue.setFieldID(value.getFieldID());
                        columnValue.setFieldName(value.getFieldName());
                        columnValue.setFieldInputType(value.getFieldInputType());
                        columnValue.setInputTableValue(value.getInputTableValue());
                        columnValue.setInputKey(value.getInputKey());
                        columnValue.setInputValue(value.getInputValue());

                        list.add(columnValue);


                        List<ColumnValue> columnValueList = basicValue.getColumnValueList();
                        for (int j = 0; j < columnValueList.size(); j++) {
                            ColumnValue child = columnValueList.get(j);
                            ColumnValue childCopy = new ColumnValue();
                            childCopy.setCurrentUnit(child.getCurrentUnit());
                            childCopy.setEnName(child.getEnName());
                            childCopy.setFieldID(child.getFieldID());
                            childCopy.setFieldName(child.getFieldName());
                            childCopy.setFieldInputType(child.getFieldInputType());
                            childCopy.setInputTableValue(child.getInputTableValue());
                            childCopy.setInputKey(child.getInputKey());
                            childCopy.setInputValue(child.getInputValue());
                            list.add(childCopy);
                        }

                    } else {
                        // A required, visible child with empty input only triggers the listener
                        // message; the loop goes on and still adds the value.
                        if (ui.isNeedFul()) {
                            if (childAt.getVisibility() == VISIBLE) {
                                if (TextUtils.isEmpty(value.getInputValue().toString())) {
                                    onNullListener.setOnNull(ui.getTitle() + "不能为空！");
                                }
                            }
                        }
                        // A format failure stops collection at once and returns null, so callers
                        // must treat null as invalid input rather than as an empty list.
                        if (!ui.isType()) {
                            onNullListener.setOnNull(ui.getTitle() + "输入格式有误。请输入正确的" + ui.getTypeName());
                            return null;
                        }

                        if (ui != null) {
                            // For a radio child with its other choice picked, the key becomes
                            // title#text and the value becomes selected key#text, e.g. title
                            // Color, key 5 and text teal give key "Color#teal" and value "5#teal".
                            if (childAt instanceof RadioUI && ((RadioUI) childAt).isOther()) {
                                //others
                                ((RadioUI) childAt).getOther();
                                ColumnValue columnValue = new ColumnValue();
                                columnValue.setEnName(value.getEnName());
                                columnValue.setFieldName(value.getFieldName());
                                columnValue.setInputKey(ui.getTitle() + "#" + ((RadioUI) childAt).getOther());
                                columnValue.setInputValue(value.getInputKey() + "#" + ((RadioUI) childAt).getOther());
                                columnValue.setFieldID(value.getFieldID());
                                columnValue.setCurrentUnit(value.getCurrentUnit());
                                columnValue.setFieldInputType(value.getFieldInputType());
                                columnValue.setInputTableValue(value.getInputTableValue());
                                list.add(columnValue);
                            } else if (childAt instanceof CheckUI && ((CheckUI) childAt).isOther()) {
                                ColumnValue columnValue = new ColumnValue();
                                columnValue.setEnName(value.getEnName());
                                columnValue.setFieldName(value.getFieldName());
                                columnValue.setInputKey(value.getInputKey() + ((CheckUI) childAt).getOther());
                                columnValue.setInputValue(value.getInputValue() + ((CheckUI) childAt).getOther());
                                columnValue.setFieldID(value.getFieldID());
                                columnValue.setCurrentUnit(value.getCurrentUnit());
                                columnValue.setFieldInputType(value.getFieldInputType());
                                columnValue.setInputTableValue(value.getInputTableValue());
                                list.add(columnValue);
                            } else {
                                // Ordinary children are added as the value object they returned,
                                // not as a copy.
                                list.add(value);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 过滤
     *
     * @param hilldViewColumns
     */
    public void fileter(List<ViewColumn> hilldViewColumns) {
        // Keeps only columns whose show value equals this option's select value, preserving their
        // order; e.g. for select value 2, columns with show values 1, 2, 2 leave the last two.
        List<ViewColumn> myViewcolums = new ArrayList<>();
        for (int i = 0; i < hilldViewColumns.size(); i++) {
            ViewColumn viewColumn = hilldViewColumns.get(i);
            if (viewColumn.getValueForShow().equals(option.getSelectValue())) {
                myViewcolums.add(viewColumn);
            }
        }
        this.hilldViewColumns = myViewcolums;//子控件
        Log.i(TAG, "fileter-hilldViewColumns.size(): " + this.hilldViewColumns.size());
    }

    /**
     * The select value that fileter matched child columns against.
     */
    public String getValueForShow() {
        //于主名字相同就是当前自己的子控件
        return option.getSelectValue();
    }

    public void setCheck(boolean ischeck) {
        mcheck.setChecked(ischeck);
    }

    /**
     * Only the row click is toggled; the checkbox's own change listener stays registered.
     */
    public void setEventLister(boolean isLinster) {
        if (isLinster) {
            ll_item.setOnClickListener(this);
        } else {
            ll_item.setOnClickListener(null);
        }
    }

    /**
     * Handles three option kinds in turn, each branch returning before the next. An other option
     * toggles both the child container and the other-text field. An exclusive (isNull) option
     * locks or unlocks its siblings. Any other option shows or hides its child views.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.i(TAG, "onCheckedChanged: " + option.getIsOther());
        if (option.getIsOther() == 1) {
            if (isChecked) {
                // Unchecking leaves isOhter true, but getInputValue still returns an empty string
                // then because it tests the checkbox first.
                isOhter = true;
                ll_et_content.setVisibility(VISIBLE);
                ll_ot_content.setVisibility(VISIBLE);
            } else {
                ll_ot_content.setVisibility(GONE);
                ll_et_content.setVisibility(GONE);
            }
            return;
        } else {
            // Non-other options never show the free-text field.
            ll_ot_content.setVisibility(GONE);
        }
        if (option.getIsNull() == 1) {
            if (isChecked) {
                //取消其它选项并禁止点击
                ViewGroup parent = (ViewGroup) getParent();
                // Unchecking a sibling fires that sibling's own onCheckedChanged. Removing its row
                // click stops row taps from toggling it until this option is unchecked.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View childAt = parent.getChildAt(i);
                    if (childAt instanceof ChHierarchicalCheckBoxItem) {
                        ChHierarchicalCheckBoxItem sibling = (ChHierarchicalCheckBoxItem) childAt;
                        if (sibling != this) {
                            sibling.setCheck(false);
                            sibling.setEventLister(false);
                        }
                    }
                }
            } else {
                ViewGroup parent = (ViewGroup) getParent();
                // On uncheck, every hierarchical row in the parent, this one included, gets its
                // row click back.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View childAt = parent.getChildAt(i);
                    if (childAt instanceof ChHierarchicalCheckBoxItem) {
                        ((ChHierarchicalCheckBoxItem) childAt).setEventLister(true);
                    }
                }
            }
            return;
        }
        // Gathers radio children seen so far so their own nested views can be collapsed once all
        // children are shown.
        List<RadioUI> list = new ArrayList<>();
        if (isChecked) {
            //所有子控件均展示
            ll_et_content.setVisibility(VISIBLE);
            for (int i = 0; i < ll_et_content.getChildCount(); i++) {
                View childAt = ll_et_content.getChildAt(i);
                if (childAt instanceof RadioUI) {
                    list.add((RadioUI) childAt);
                    childAt.setVisibility(VISIBLE);
                } else {
                    childAt.setVisibility(VISIBLE);
                    // hideChild runs only when the last child is not a RadioUI; if the last child
                    // is a radio group, the collected radios keep their nested views as they were.
                    if (i == ll_et_content.getChildCount() - 1) {
                        for (int j = 0; j < list.size(); j++) {
                            RadioUI radioUI = list.get(j);
                            radioUI.hideChild();
                        }

                    }
                }

            }
        } else {
            // Unchecking hides the container and each child, matching the hidden state setOptions
            // starts from.
            ll_et_content.setVisibility(GONE);
            for (int i = 0; i < ll_et_content.getChildCount(); i++) {
                View view = ll_et_content.getChildAt(i);
                view.setVisibility(GONE);
            }
        }

        ll_ot_content.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Flipping the checkbox fires onCheckedChanged, so a row tap runs the same logic as a
        // direct checkbox tap.
        mcheck.setChecked(!mcheck.isChecked());
    }

    /**
     * Fills each value child from the saved list by matching its match ID to a field ID; a child
     * with no match keeps its current state. A nested ChHierarchicalCheckBox receives the whole
     * list so it can fill its own children the same way.
     */
    public void setValue(List<ColumnValue> list) {
        for (int i = 0; i < ll_et_content.getChildCount(); i++) {
            View child = ll_et_content.getChildAt(i);//内部的View
            if (child instanceof ValueUI) {
                ValueUI valueUI = (ValueUI) child;
                ColumnValue showChild = searchshowChild(list, valueUI.getMatchId());//匹配value
                if (showChild != null) {
                    valueUI.setValue(showChild);//当前的VALUE
                    //判断当前的内部是否还有LAYOUT

                    if (child instanceof ChHierarchicalCheckBox) {
                        ((ChHierarchicalCheckBox) child).setChildValue(list);//递归查询
                    }

                }

            }

        }
    }

    /**
     * 查询子View
     *
     * @param list
     * @param matchId
     * @return
     */
    private ColumnValue searchshowChild(List<ColumnValue> list, String matchId) {
        // Linear scan returning the first entry with an equal field ID, or null when none matches;
        // later duplicates are ignored.
        for (int i = 0; i < list.size(); i++) {
            ColumnValue columnValue = list.get(i);
            if (columnValue.getFieldID().equals(matchId)) {
                return columnValue;
            }
        }

        return null;
    }
}
