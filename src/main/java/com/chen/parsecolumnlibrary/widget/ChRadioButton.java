/*
 * Shows one single-choice form field and reports its answer as a ColumnValue. setData stores the
 * ViewColumn, appends extra options when the column's na, nd or uk flags are 1, and then picks a
 * layout: two inline radio buttons when exactly two options remain, or else a text row that opens
 * a CheckTool picker on click. Choices from the radios, the picker, setContent or setValue all
 * reach itemClick. itemClick records the option's selectValue, shows or hides the free-text box
 * for options marked isOther, and shows or hides sibling views in the parent whose ViewColumn tag
 * is listed in hiddenColumn. getValue builds the answer from the displayed text and SelectValue.
 * Most methods read viewColumn without a null check, so setData must run first.
 */
package com.chen.parsecolumnlibrary.widget;

import android.app.Activity;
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.ColumnType;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.columnentity.Option;
import com.chen.parsecolumnlibrary.columnentity.Unit;
import com.chen.parsecolumnlibrary.columnentity.ViewColumn;
import com.chen.parsecolumnlibrary.interfaces.RadioUI;
import com.chen.parsecolumnlibrary.interfaces.ValueUI;
import com.chen.parsecolumnlibrary.tools.CheckTool;
import com.chen.parsecolumnlibrary.tools.Constant;
import com.chen.parsecolumnlibrary.tools.PickerTool;
import com.chen.parsecolumnlibrary.tools.ToastUntil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChRadioButton extends LinearLayout implements CheckTool.OnSingleClick, View.OnClickListener, PickerTool.DialogLinsener, ValueUI, RadioUI {
    public static String TAG = "jsc-ChRadioButton";
    private TextView tv_content,tv_title,tv_other_title;
    private LinearLayout ll_et_content;
    private RadioButton tv_radio1, tv_radio2;
    private RadioGroup ll_radio_content;
    private LinearLayout ll_item;
    private EditText et_other_content;
    private ViewColumn viewColumn;
    /**
     * Recomputed by getValue as "true" or "false" from this widget's visibility.
     */
    protected String IsControlShowStr = "false";
    /**
     * Filled by getValue with the column name before the ColumnValue is built.
     */
    protected String FieldDisplayNameStr = "";
    private ImageView iv_next;
    /**
     * Because the layout is inflated with this widget as its root, this holds the widget itself,
     * not a separate child view.
     */
    private View mRootView = null;
    private View view_line;
    private String title ="";
    private Context context = null;
    /**
     * Option most recently applied by itemClick or showCreate.
     */
    private Option option;
    /**
     * Copied from the column in setData. A value of 1 makes setTitle add a red asterisk, and any
     * nonzero value makes isNeedFul return true.
     */
    private int isRequired;
    /**
     * Filled by canvertType, which maps each option's selectData to its selectValue.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * selectValue of the current option, sent as the input value in getValue. An empty string
     * means nothing is chosen or the chosen option has no value.
     */
    String SelectValue = "";
    /**
     * True while the applied option has isOther == 1. It is returned by isOther().
     */
    boolean isOhter = false;
    /**
     * Assigned in onClick by casting the widget's context, so that cast needs an Activity context.
     */
    static Activity activity;

    public ViewColumn getViewColumn() {
        return viewColumn;
    }

    public void setViewColumn(ViewColumn viewColumn) {
        this.viewColumn = viewColumn;
    }

    public ChRadioButton(Context context) {
        this(context, null);
    }

    public ChRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ChRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflate with a non-null root attaches the layout to this view and returns the root, so
        // the findViewById calls below search this widget's own tree.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_chradiobutton, this);

        view_line = mRootView.findViewById(R.id.view_line);
        tv_content = mRootView.findViewById(R.id.tv_content);
        tv_radio1 = mRootView.findViewById(R.id.tv_radio1);
        tv_radio2 = mRootView.findViewById(R.id.tv_radio2);
        tv_title = mRootView.findViewById(R.id.tv_title);
        tv_other_title = mRootView.findViewById(R.id.tv_other_title);
        ll_et_content = (LinearLayout) mRootView.findViewById(R.id.ll_et_content);
        ll_radio_content = (RadioGroup) mRootView.findViewById(R.id.ll_radio_content);
        ll_item = mRootView.findViewById(R.id.ll_item);
        et_other_content = mRootView.findViewById(R.id.et_other_content);
        iv_next = mRootView.findViewById(R.id.iv_next);
        // The free-text row stays hidden until itemClick or setOther applies an option that takes
        // free text.
        ll_et_content.setVisibility(GONE);
        this.context = context;
        initEvent();
    }

    public TextView getTextView() {
        return tv_content;
    }

    private void initEvent() {
        ll_item.setOnClickListener(this);
    }

    /**
     * This changes only the displayed text, not SelectValue or the radio state. It returns this so
     * calls can be chained.
     */
    public ChRadioButton setContentText(String text) {
        tv_content.setText(text);
        return this;

    }

    @Override
    public String getContentText() {
        // This can return the placeholder text that setContent writes for empty content.
        return tv_content.getText().toString();

    }


    /**
     * 设置标题
     *
     * @param title
     */
    @Override
    public void setTitle(String title) {
        this.title = title;
        // isRequired is set in setData, so setData must run before setTitle for the asterisk to
        // appear.
        if (isRequired == 1) {
            SpannableStringBuilder builder = new SpannableStringBuilder(title + "*");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // The span covers only the appended character. For the title "Age" (length 3), the
            // span is [3,4) and only "*" turns red.
            builder.setSpan(redSpan, title.length(), title.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_title.setText(builder);
        } else {
            tv_title.setText(title);
        }
    }

    /**
     * 设置内容
     *
     * @param content
     */
    @Override
    public void setContent(String content) {
        // The content is matched against option display text (selectData), not against
        // selectValue.
        List<Option> option = viewColumn.getOption();
        tv_content.setTextColor(getResources().getColor(R.color.select));
        if (option.size() == 2) {

            // check() also fires the radio listener installed by setData, which calls itemClick,
            // so the same index is applied several times along this path.
            if (tv_radio1.getText().equals(content)) {
                ll_radio_content.check(R.id.tv_radio1);
                itemClick(0);
            } else if (tv_radio2.getText().equals(content)) {
                ll_radio_content.check(R.id.tv_radio2);
                itemClick(1);
            } else {
                // With no matching label, both radios are unchecked. The listener then gets -1,
                // which neither of its branches handles.
                ll_radio_content.clearCheck();
            }
        } else {
            // With other than two options, the text is written to the visible row directly.
            tv_content.setText(content);
        }

        // If several options share the text, the last one wins. With no match (index -1), the
        // selection state is left as it was.
        int index = -1;
        for (int i = 0; i < option.size(); i++) {
            if (option.get(i).getSelectData().equals(content)) {
                index = i;
            }
        }
        if (index != -1) {
            itemClick(index);
        }

        // Empty content shows the placeholder in the no_select colour and replaces any text set
        // above. hiddeAllChilds and itemClick use this to reset dependent widgets.
        if (TextUtils.isEmpty(content)) {
            tv_content.setText("请选择");
            tv_content.setTextColor(getResources().getColor(R.color.no_select));
        }
    }

    private boolean isInteger(String value) {
        // Only ASCII digits, at least one. For example, "12" matches, while "", "-1" and "1.5" do
        // not.
        return value.matches("[0-9]+");
    }

    @Override
    public void setValue(ColumnValue columnValue) {
        Log.i("LXL2", "setValue: " + columnValue.toString());
        // When the stored value is all digits, matching switches to the display key against
        // selectData (inputModel 1). Otherwise the value is matched against selectValue. For
        // example, the value "2" with the key "B" is matched as "B" against option texts.
        String inputValue = columnValue.getInputValue();
        int inputModel = 0;
        if (isInteger(inputValue)) {
            inputValue = columnValue.getInputKey();
            inputModel = 1;
        } else {
            inputModel = 0;
        }
        // The match text is cut at its first '#'. For example, "其他#备注" becomes "其他".
        if (inputValue.contains("#")) {
            String rawValue = inputValue;
            if (rawValue.contains("#")) {
                inputValue = rawValue.substring(0, rawValue.indexOf("#"));
            }
        }

        // The first three strings are the display texts of the options appended in setData. Those
        // options have an empty selectValue, so the loop below cannot find them by value, and
        // these branches select them by text through setContent.
        if (inputValue.equals("不适用")) {
            setContent("不适用");
        } else if (inputValue.equals("未报告")) {
            setContent("未报告");
        } else if (inputValue.equals("不详")) {
            setContent("不详");
        } else if (inputValue.equals("未查")) {
            setContent("未查");
        }
        // Set when the matched option takes free text, so the part of inputKey after '#' is
        // restored into the free-text box below.
        int isOther = 0;
        List<Option> option = viewColumn.getOption();
        int index = -1;
        for (int i = 0; i < option.size(); i++) {
            String optionText = inputModel != 0 ? option.get(i).getSelectData() : option.get(i).getSelectValue();
            if (optionText.equals(inputValue)) {
                if (option.get(i).getIsOther() == 1) {
                    isOther = 1;
                }
                index = i;
            }
        }
        Log.i(TAG, "setValue:index: " + index + "-(option.size():" + option.size());
        // Radio layout. An index outside 0 or 1 unchecks both radios, hides and clears this
        // widget's dependants, and resets SelectValue.
        if (option.size() == 2) {
            ll_radio_content.setVisibility(View.VISIBLE);
            if (index == 0) {
                ll_radio_content.check(R.id.tv_radio1);
            } else if (index == 1) {
                ll_radio_content.check(R.id.tv_radio2);
            } else {
                ll_radio_content.clearCheck();
                //如果没有选择，删除子类数据
                hiddeAllChilds(this);
                SelectValue = "";
            }

            iv_next.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);

            // The labels are rewritten from options 0 and 1 on each call, so they follow the
            // current option list.
            tv_radio1.setText(option.get(0).getSelectData());
            tv_radio2.setText(option.get(1).getSelectData());

            int childCount = ll_radio_content.getChildCount();

            // The listener is installed once per RadioButton child found. It matches the one set
            // in setData: checked id to index 0 or 1.
            for (int i = 0; i < childCount; i++) {

                if (ll_radio_content.getChildAt(i) instanceof RadioButton) {
                    ll_radio_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            if (checkedId == R.id.tv_radio1) {
                                itemClick(0);
                            } else if (checkedId == R.id.tv_radio2) {
                                itemClick(1);
                            }
                        }
                    });
                }
            }
        } else {
            // List layout: the row shows the displayed text and the arrow, and a click opens the
            // picker.
            ll_item.setOnClickListener(this);
            iv_next.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.VISIBLE);
            ll_radio_content.setVisibility(View.GONE);
        }
        // itemClick sets SelectValue, the displayed text, the free-text box and dependant
        // visibility for the matched option.
        if (index != -1) {
            itemClick(index);
        }


        // The key holds the display text, optionally followed by "#" and free text. For example,
        // "Other#abc" restores the title "Other" and the box text "abc", but only when the matched
        // option has isOther == 1.
        String inputKey = columnValue.getInputKey();
        tv_content.setTextColor(getResources().getColor(R.color.select));
        Log.i(TAG, "Radio-setValue: " + inputKey);
        if (inputKey.contains("#")) {
            if (isOther != 0) {
                inputKey = columnValue.getInputKey();
                setOther(inputKey.substring(0, inputKey.indexOf("#")));
                et_other_content.setText(inputKey.substring(inputKey.indexOf("#") + 1, inputKey.length()));
            }
        } else {
            // Without '#', a non-empty key replaces the displayed text even when no option matched
            // it.
            if (!TextUtils.isEmpty(inputKey)) {
                tv_content.setText(inputKey);
            }

        }

    }

    /**
     * 返回标题
     *
     * @return
     */
    @Override
    public String getTitle() {
        return title;
    }

    /**
     * 数据类型column
     *
     * @param viewColumnTemp
     */
    @Override
    public void setData(ViewColumn viewColumnTemp) {
        viewColumn = viewColumnTemp;
        // In read-only mode the radios cannot be toggled, and itemClick and onClick also refuse
        // changes.
        if (viewColumnTemp.getColumnType() == ColumnType.TYPE_Read_Only) {
            tv_radio1.setEnabled(false);
            tv_radio2.setEnabled(false);
        }
        isRequired = viewColumn.getIsRequired();
        // Each appended option has an empty selectValue, so choosing one leaves SelectValue empty
        // in getValue.
        if (viewColumn.getNa() == 1) {
            Option option = new Option();
            option.setSelectData("不适用");
            option.setSelectValue("");
            viewColumn.getOption().add(option);
        }
        if (viewColumn.getNd() == 1) {
            Option option = new Option();
            option.setSelectData("未报告");
            option.setSelectValue("");
            viewColumn.getOption().add(option);
        }
        if (viewColumn.getUk() == 1) {
            Option option = new Option();
            option.setSelectData("不详");
            option.setSelectValue("");
            viewColumn.getOption().add(option);
        }
        List<Option> option = viewColumn.getOption();
        // The count includes the appended options. One real option plus na == 1 gives exactly two,
        // so the radio layout is used.
        if (option != null && option.size() == 2) {
            iv_next.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);
            ll_radio_content.setVisibility(View.VISIBLE);
            tv_radio1.setText(option.get(0).getSelectData());
            tv_radio2.setText(option.get(1).getSelectData());
            // Maps the checked radio to index 0 or 1 for itemClick. The -1 that clearCheck reports
            // is ignored.
            ll_radio_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    if (checkedId == R.id.tv_radio1) {
                        itemClick(0);
                    } else if (checkedId == R.id.tv_radio2) {
                        itemClick(1);
                    }
                }
            });
        } else {
            // With other than two options, a click on the row opens the picker in onClick.
            ll_item.setOnClickListener(this);
            iv_next.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.VISIBLE);
            ll_radio_content.setVisibility(View.GONE);
        }
    }


    @Override
    public void onYes(int index) {
    }

    @Override
    public void onCancle(View view) {
    }

    @Override
    public void onClick(View view) {
        // Without setData nothing happens. Read-only columns show a toast instead of the picker.
        if (viewColumn != null) {
            List<Option> option = viewColumn.getOption();
            if (viewColumn.getColumnType() == ColumnType.TYPE_Read_Only) {
                ToastUntil.show(context, viewColumn.getColumnName() + " " + "不可选");
                return;
            }

            // Two-option columns are answered by the radios, so no picker is opened.
            if (option.size() == 2) {
                return;
            }

            if (option != null && option.size() >= 1) {


                Log.i(TAG, "onClick: " + option.toString());
            }
            // The cast needs an Activity context. It is used to close the soft keyboard before the
            // dialog appears.
            activity = (Activity) context;
            Constant.closeKeyboar(activity);
            // This widget is registered as the picker's single-choice listener. The picker is
            // titled with the column name and given the current text.
            CheckTool checkTool = new CheckTool(context, option);
            checkTool.setCheckMode(1);
            checkTool.setOnSingleClick(this);
            checkTool.setTitle(viewColumn.getColumnName());
            checkTool.setTitleDate(tv_content.getText().toString());
            checkTool.show();

        }

    }

    private void canvertType(List<Option> option) {
        // The map is rebuilt from scratch. Options with duplicate selectData keep the selectValue
        // of the last one.
        if (hashMap != null && hashMap.size() > 0) {
            hashMap.clear();
        }
        for (int i = 0; i < option.size(); i++) {
            Option option1 = option.get(i);
            hashMap.put(option1.getSelectData(), option1.getSelectValue());
        }
        Log.i(TAG, "canvertType: " + hashMap.size());
    }


    @Override
    public void itemClick(int position) {
        // Read-only columns ignore every selection path, including setContent and setValue.
        if (viewColumn.getColumnType() == ColumnType.TYPE_Read_Only) {
            return;
        }
        // This keeps the radios in step when the position comes from the picker or from setValue.
        if (viewColumn.getOption().size() == 2) {
            ll_radio_content.setVisibility(View.VISIBLE);
            if (position == 0) {
                ll_radio_content.check(R.id.tv_radio1);
            } else if (position == 1) {
                ll_radio_content.check(R.id.tv_radio2);
            } else {
                ll_radio_content.clearCheck();
            }
        }
        Log.i(TAG, "itemClick: pos:" + position);
        tv_content.setTextColor(getResources().getColor(R.color.select));
        // A position of -1 changes nothing below. Any other position must be a valid index into
        // the option list.
        if (viewColumn != null && viewColumn.getOption() != null && viewColumn.getOption().size() >= 1 && position != -1) {
            option = viewColumn.getOption().get(position);
            SelectValue = option.getSelectValue();
            // For a free-text option, its text becomes the hint and the box title, and the box is
            // shown. Any other option hides the box.
            if (option.getIsOther() == 1) {
                isOhter = true;
                et_other_content.setHint("请输入" + option.getSelectData());
                setOther(option.getSelectData());
                showOther(true);
            } else {
                isOhter = false;
                showOther(false);
            }
            setContentText(option.getSelectData());
            String selectStrng = option.getSelectValue();

            // The widget must be attached to a ViewGroup parent, because its siblings are the
            // dependants it controls.
            ViewGroup viewGroup = (ViewGroup) this.getParent();

            List<ViewColumn> hiddenColu = viewColumn.getHiddenColumn();
            Log.i("jsc", "单选下面的数量onYes: " + viewGroup.getChildCount());
            //循环遍历出viewGroup里面全部控件对应的数据，跟子类的隐藏判断id是否一样，一样则显示否则隐藏
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                ViewColumn columnTemp = (ViewColumn) childAt.getTag();

                // A null hiddenColumn ends the method at once, so no sibling's visibility changes.
                if (hiddenColu == null) {
                    return;
                } else if (columnTemp != null && hiddenColu.contains(columnTemp)) {

                    String showStr = columnTemp.getValueForShow();
                    Log.i("dddddddddd", showStr + "------" + selectStrng);
                    // A dependant with an empty valueForShow is left as it is.
                    if (TextUtils.isEmpty(showStr)) {
                        continue;
                    }
                    // For example, if the chosen option's selectValue is "1", a dependant with
                    // valueForShow "1" is shown and one with "2" is hidden.
                    if (showStr.equals(selectStrng)) {
                        childAt = viewGroup.getChildAt(i);

                        // A dependant that becomes visible is reset to empty content before it is
                        // shown.
                        if (childAt instanceof ValueUI) {
                            ((ValueUI) childAt).setContent("");
                        }
                        childAt.setVisibility(View.VISIBLE);
                        // A nested radio widget re-applies the option whose text equals its
                        // displayed text, so its own dependants follow that choice.
                        if (childAt instanceof ChRadioButton) {
                            ChRadioButton chRadio = (ChRadioButton) childAt;

                            List<Option> option = chRadio.getViewColumn().getOption();
                            if (option != null) {
                                for (int j = 0; j < option.size(); j++) {
                                    if (option.get(j).getSelectData().equals(chRadio.getContentText())) {
                                        chRadio.itemClick(j);
                                    }
                                }
                            }

                        }
                    } else {
                        childAt = viewGroup.getChildAt(i);
                        // A hidden dependant first hides and clears its own dependants, then is
                        // cleared and hidden itself.
                        hiddeAllChilds(childAt);
                        if (childAt instanceof ValueUI) {
                            ((ValueUI) childAt).setContent("");
                        }
                        childAt.setVisibility(View.GONE);
                        if (childAt instanceof ChRadioButton) {
                            hiddeAllChilds(childAt);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean getYesRadio() {
        // True only when the first radio is checked. It is false when the second one is checked or
        // neither is.
        return ll_radio_content.getCheckedRadioButtonId() == R.id.tv_radio1;
    }

    @Override
    public boolean getShiShow() {
        // Compares the first option's trimmed display text with a fixed string. The column needs
        // at least one option.
        return this.viewColumn.getOption().get(0).getSelectData().toString().trim().equals("是");
    }

    private void showCreate(View view, ViewColumn viewColumn, int position) {
        // Works like itemClick's sibling pass, but it writes the option text into the TextView
        // stored under the tag key tag_id on the given view. It also opens dependants by recursion
        // instead of clearing them.
        if (viewColumn != null && viewColumn.getOption() != null && viewColumn.getOption().size() >= 1 && position != -1) {
            option = viewColumn.getOption().get(position);
            Log.i("jsc", "showCreate: " + option.getSelectData());
            SelectValue = option.getSelectValue();
            ((TextView) view.getTag(R.id.tag_id)).setText(option.getSelectData());
            String selectStrng = option.getSelectValue();
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            List<ViewColumn> hiddenColu = viewColumn.getHiddenColumn();
            Log.i(TAG, "showCreate: " + viewGroup.getChildCount());
            //循环遍历出viewGroup里面全部控件对应的数据，跟子类的隐藏判断id是否一样，一样则显示否则隐藏
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                ViewColumn columnTemp = (ViewColumn) childAt.getTag();
                // A null hiddenColumn stops the pass before any sibling is touched.
                if (hiddenColu == null) {
                    return;
                } else if (columnTemp != null && hiddenColu.contains(columnTemp)) {

                    String showStr = columnTemp.getValueForShow();
                    Log.i(TAG, showStr + "------" + selectStrng);
                    if (TextUtils.isEmpty(showStr)) {

                    } else {
                        if (showStr.equals(selectStrng)) {
                            viewGroup.getChildAt(i).setVisibility(View.VISIBLE);
                            // A dependant that becomes visible gets its own first option applied,
                            // so chains of dependants open through option 0 at each level.
                            showCreate(viewGroup.getChildAt(i), columnTemp, 0);
                        } else {
                            childAt = viewGroup.getChildAt(i);
                            // Non-matching dependants are hidden together with everything they
                            // control.
                            hiddeAllChilds(childAt);
                            childAt.setVisibility(View.GONE);
                        }
                    }

                }
            }
        }
    }

    /**
     * 给定一个view，隐藏该view父类所有子布局被当前view所隐藏的控件
     *
     * @param view 隐藏所有子孙view的父view
     */

    public void hiddeAllChilds(View view) {

        // A view with no tag or no parent throws inside the try, and the catch only logs it.
        // Dependants are found among the siblings of the given view.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        try {

            ViewColumn viewColumnTemp = (ViewColumn) view.getTag();
            Log.i("dddddddddd", "hiddeAllChilds: " + viewColumnTemp.getColumnName());
            List<ViewColumn> hiddenColum = viewColumnTemp.getHiddenColumn();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (hiddenColum == null) {
                    return;
                } else {
                    ViewColumn viewColumn = (ViewColumn) viewGroup.getChildAt(i).getTag();
                    if (viewColumn != null && hiddenColum.contains(viewColumn)) {
                        // Each dependant is hidden and cleared. Radio dependants also recurse, so
                        // a whole chain of controlled views closes.
                        viewGroup.getChildAt(i).setVisibility(View.GONE);

                        if (viewGroup.getChildAt(i) instanceof ChRadioButton) {
                            ((ChRadioButton) viewGroup.getChildAt(i)).setContentText("");
                            hiddeAllChilds(viewGroup.getChildAt(i));
                        }
                        if (viewGroup.getChildAt(i) instanceof ValueUI) {
                            ((ValueUI) viewGroup.getChildAt(i)).setContent("");
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("material.chen", "隐藏子类下的所有控件错误");
        }
    }

    private void setInpuValue(String content) {
        // Sets SelectValue from the option whose display text equals content. The last match wins,
        // and with no match SelectValue keeps its old value.
        List<Option> option = viewColumn.getOption();
        for (int i = 0; i < option.size(); i++) {
            if (option.get(i).getSelectData().equals(content)) {
                SelectValue = option.get(i).getSelectValue();
            }
        }
    }

    /**
     * 组装数据
     *
     * @return
     */
    @Override
    public ColumnValue getValue() {
        ColumnValue columnValue;
        // The displayed text becomes the input key. For a free-text option this is only its title,
        // and the typed text is read through getOther.
        String inputKey = tv_content.getText().toString();
        // The placeholder counts as no answer, and the displayed text is cleared as a side effect.
        if (inputKey.equals("请选择")) {
            tv_content.setText("");
            inputKey = "";
        }
        // For example, the text "B" with an option "B" whose selectValue is "2" gives the value
        // "2" and the key "B". An empty key forces an empty value.
        if (TextUtils.isEmpty(inputKey) || SelectValue.equals("请选择")) {
            SelectValue = "";
        } else {
            setInpuValue(inputKey);
        }
        Log.i(TAG, "inputValue: "+ SelectValue + "-inputKey:"+tv_content.getText().toString());
        FieldDisplayNameStr = viewColumn.getColumnName();
        String unitStr = "";
        // mRootView is this widget, so this reports its own visibility. INVISIBLE counts as
        // "false", the same as GONE.
        if (mRootView.getVisibility() == View.VISIBLE) {
            IsControlShowStr = "true";
        } else {
            IsControlShowStr = "false";
        }
        List<Unit> unit = viewColumn.getUnit();
        // Only the first unit's name is sent. An empty unit list gives "".
        if (unit.size() > 0) {
            unitStr = unit.get(0).getUnitName().toString();
        }

        columnValue = new ColumnValue(viewColumn.getId(), viewColumn.getMapName(), viewColumn.getEnName(), viewColumn.getColumnInputType(), SelectValue, inputKey, unitStr, new ArrayList<>(), FieldDisplayNameStr, IsControlShowStr);

        return columnValue;
    }

    @Override
    public Boolean isGetList() {
        return false;
    }


    /**
     * 唯一标识
     *
     * @return
     */
    @Override
    public String getMatchId() {
        return viewColumn.getId();
    }

    /**
     * 显示key
     *
     * @return
     */
    @Override
    public String getCureId() {
        return viewColumn.getValueForShow();
    }

    /**
     * 父id
     *
     * @return
     */
    @Override
    public String getParentColumnId() {
        return viewColumn.getParentColumnId();
    }

    /**
     * 标题
     *
     * @return
     */
    @Override
    public String getText() {
        return title.toString();
    }


    @Override
    public Boolean isNeedFul() {
        // Any nonzero isRequired counts as required, while setTitle adds the asterisk only for 1.
        if (isRequired == 0) {
            return false;
        }

        return true;
    }

    @Override
    public void setChildColor() {
        ll_item.setBackgroundColor(getResources().getColor(R.color.child_background));
    }

    @Override
    public void setParentColor() {
        ll_item.setBackgroundColor(getResources().getColor(R.color.parent_background));
    }

    @Override
    public Boolean isType() {
        return true;
    }

    @Override
    public Map<Boolean, String> isRational() {
        // Each call returns one entry, true mapped to "", so every choice passes this check.
        Map<Boolean, String> resultMap = new HashMap();
        resultMap.put(true, "");
        return resultMap;
    }

    @Override
    public String getMapName() {
        return viewColumn.getMapName();
    }

    @Override
    public void showChild(int position) {
        // Applies the option at position to this widget and its dependants through showCreate.
        showCreate(ChRadioButton.this, viewColumn, position);
    }

    @Override
    public void hideChild() {
        // Calls hiddeAllChilds on every sibling, this widget included, so the dependants of every
        // sibling are hidden. It ends at once if this column has no hiddenColumn.
        ViewGroup viewGroup = (ViewGroup) this.getParent();
        List<ViewColumn> hiddenColu = viewColumn.getHiddenColumn();
        Log.i("jsc", "onYes: " + viewGroup.getChildCount());
        // 对父布局中的每个控件隐藏其所控制的子控件
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            ViewColumn columnTemp = (ViewColumn) childAt.getTag();
            if (hiddenColu == null) {
                return;
            } else {

                hiddeAllChilds(viewGroup.getChildAt(i));
            }

        }
    }

    @Override
    public String getTypeName() {
        return "";
    }

    @Override
    public boolean isOther() {
        return isOhter;
    }

    @Override
    public void showOther(boolean isShow) {
        // Only toggles the free-text row. It does not change isOhter or SelectValue.
        if (isShow) {
            ll_et_content.setVisibility(View.VISIBLE);
        } else {
            ll_et_content.setVisibility(View.GONE);
        }
    }

    @Override
    public String getOther() {
        return et_other_content.getText().toString();
    }

    @Override
    public void setOther(String other) {
        // The title is shown both as the displayed text and above the free-text box, and the box
        // is made visible.
        tv_content.setText(other);
        tv_other_title.setText(other);
        showOther(true);
    }
}
