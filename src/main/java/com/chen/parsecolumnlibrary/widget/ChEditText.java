/*
 * Implements a form field that binds one ViewColumn to a titled text box, and reports its value,
 * type check and range check through the ValueUI methods. setData must run before any other call,
 * because almost every method reads viewColumn, and setTitle fills isRequired for isNeedFul. When
 * the column allows fixed answer labels, a horizontal chip list can fill the box with one label
 * and lock it until that label is deselected. After each edit a TextWatcher picks one path by map
 * name or column type. It derives sibling fields (birthday, BMI, initials), inserts date
 * separators, or shows a high or low warning from the warn bounds. Sibling fields are found by
 * scanning the direct parent ViewGroup for visible ValueUI children.
 */
package com.chen.parsecolumnlibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.activity.YaoActivity;
import com.chen.parsecolumnlibrary.columnentity.ColumnType;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.columnentity.ViewColumn;
import com.chen.parsecolumnlibrary.interfaces.ValueUI;
import com.chen.parsecolumnlibrary.tools.Constant;
import com.chen.parsecolumnlibrary.tools.IDCardUntil;
import com.chen.parsecolumnlibrary.tools.InputUtils;
import com.chen.parsecolumnlibrary.tools.SpellHelper;
import com.chen.parsecolumnlibrary.tools.ToastUntil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChEditText extends BaseView implements ValueUI {
    private String TAG = ChEditText.class.getName();
    private View mRootView = null;
    private RecyclerView rv_group;
    private ImageView iv_pull;
    private EditText et_content;
    private TextView tv_title;
    private TextView tv_warning, tv_warn_tv;
    private RelativeLayout rl_parent;
    /**
     * Written by getValue from the root view's visibility and sent as a string flag, not a
     * boolean.
     */
    protected String IsControlShowStr = "false";
    protected String FieldDisplayNameStr = "";
    /**
     * true while the chip list is collapsed; iv_pull flips it on each tap.
     */
    private boolean isPull_flag = true;
    /**
     * 1 means the box is editable; 0 means a fixed label was chosen in the chip list, so the
     * parent click shows a toast instead of opening the keyboard.
     */
    private int isRead = 1;
    private TimePickerView.CheckAdpater checkAdpater;
    private String Title = "";
    ViewColumn viewColumn;
    private Context mContext;
    /**
     * The fixed answer labels allowed by the column, built in setData from the na, nd, uk and uc
     * flags, in that order; empty means no chip list.
     */
    private List<String> ucStringList;
    Map<Boolean, String> booleanStringMapTemp;
    /**
     * Copied from the column in setTitle, so isNeedFul reports 0 (not required) until setTitle has
     * run.
     */
    private int isRequired;


    public ChEditText(Context context) {
        this(context, null);
    }

    public ChEditText(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChEditText(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // inflate with this as root attaches the layout to this view and returns this view, so
        // mRootView's visibility is this field's own visibility.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_chedittext_text, this);
        rv_group = (RecyclerView) mRootView.findViewById(R.id.rv_group);
        iv_pull = (ImageView) mRootView.findViewById(R.id.iv_pull);
        et_content = (EditText) mRootView.findViewById(R.id.et_content);
        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
        tv_warning = (TextView) mRootView.findViewById(R.id.tv_warning);
        tv_warn_tv = (TextView) mRootView.findViewById(R.id.tv_warn_tv);
        tv_warning.setVisibility(GONE);
        tv_warn_tv.setVisibility(GONE);
        tv_unit = (TextView) mRootView.findViewById(R.id.tv_unit);
        rl_parent = (RelativeLayout) mRootView.findViewById(R.id.rl_parent);
        // Default cap of 25 characters; setData replaces the whole filter array when the column
        // declares a positive length.
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        et_content.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_content.setSingleLine(false);
        et_content.setHorizontallyScrolling(false);
        // The listener reads viewColumn, so a tap before setData would fail on a null column.
        rl_parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This map name bypasses typing entirely: the value comes back from YaoActivity
                // through the hosting Activity's onActivityResult, which is why mContext must be
                // an Activity here.
                if (viewColumn.getMapName().equals("药物通用名")) {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, YaoActivity.class), 5001);
                } else {
                    if (viewColumn.getColumnType() == ColumnType.TYPE_Read_Only || isRead != 1) {
                        ToastUntil.show(context, viewColumn.getColumnName() + "不可选");
                    } else {
                        Constant.openInputMethod(et_content);
                    }
                }
            }
        });
        iv_pull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPull_flag) {
                    isPull_flag = false;
                    rv_group.setVisibility(VISIBLE);
                    //下拉状态
                } else {
                    isPull_flag = true;
                    rv_group.setVisibility(GONE);
                    //收起状态
                }
            }
        });

    }


    /**
     * Returns at once on null, so fields from an earlier call stay in place. Otherwise it builds
     * the label list and chip adapter, then sets the input type and key listener from the column
     * type, locks the box for read-only or picked columns, and applies the length cap. Last it
     * attaches the edit watcher and the decimal accuracy rule.
     */
    @Override
    public void setData(final ViewColumn viewColumn) {
        if (viewColumn == null) {
            return;
        }
        super.setData(viewColumn);
        this.viewColumn = viewColumn;
        // Rebuilt on every call so labels from a previously bound column do not carry over.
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
        Log.i(TAG, "setData: " + ucStringList.size());
        if (ucStringList.size() > 0) {
            iv_pull.setVisibility(VISIBLE);
            rv_group.setVisibility(GONE);
            checkAdpater = new TimePickerView.CheckAdpater();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_group.setLayoutManager(linearLayoutManager);
            rv_group.setAdapter(checkAdpater);
            // The second argument is the index of the current text in the label list, or -1 when
            // the text is none of the labels.
            checkAdpater.setData(ucStringList, ucStringList.indexOf(et_content.getText().toString()));
            // Deselecting clears the box and unlocks it; selecting writes the label into the box
            // and locks it, so the text always equals the chosen label.
            checkAdpater.setiStateValue(new TimePickerView.IStateValue() {
                @Override
                public void getState(boolean deselected, String value) {
                    if (deselected) {
                        isRead = 1;
                        Constant.isEditEditText(et_content, true);
                        et_content.setText("");
                    } else {
                        isRead = 0;
                        Constant.isEditEditText(et_content, false);
                        et_content.setText(value);
                    }
                }
            });
        } else {
            iv_pull.setVisibility(GONE);
            rv_group.setVisibility(GONE);
        }


        // Each type check below runs in turn and overwrites the previous input type and key
        // listener; the allowed character sets differ only by the decimal point.
        if (viewColumn.getColumnType() == ColumnType.TYPE_Integer || viewColumn.getColumnType() == ColumnType.TYPE_Mobile) {
            et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
            et_content.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        }
        if (viewColumn.getColumnType() == ColumnType.TYPE_Zip_Code || viewColumn.getColumnType() == ColumnType.TYPE_Decimal) {
            et_content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_content.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ."));
        }
        if (viewColumn.getColumnType() == ColumnType.TYPE_Id_Card) {
            et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
            et_content.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        }
        if (viewColumn.getMapName().equals("药物通用名")) {
            et_content.setClickable(false);
            et_content.setFocusable(false);
        }
        // Read-only columns also disable the chip adapter's checking, but only when an adapter was
        // created above.
        if (viewColumn.getColumnType() == ColumnType.TYPE_Read_Only) {
            et_content.setClickable(false);
            et_content.setFocusable(false);
            et_content.setFocusableInTouchMode(false);
            if (checkAdpater != null) {
                checkAdpater.setCheckFlag(false);
            }
        }
        // Runs after the input type and key listener calls, and replaces the default 25-character
        // filter.
        if (viewColumn.getColumnLength() > 0) {
            et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(viewColumn.getColumnLength())});
        }

        et_content.addTextChangedListener(new TextWatcher() {
            // Holds the CharSequence passed to beforeTextChanged for the handler paths below that
            // take a previous text.
            private CharSequence temp;//监听前的文本

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Exactly one path runs, chosen in this order: id card, then weight or height,
                // then name, then date-like types. Each of those returns before the warning check,
                // so those fields never show high or low warnings.
                String text = s.toString();
                if (viewColumn.getMapName().equals("id card")) {
                    //若是长度是18或者15相同插入出生日起
                    iidCardInit(s, temp);
                    return;
                } else if (viewColumn.getMapName().equals("weight") || viewColumn.getMapName().equals("height")) {
                    iidWeightnit();
                    return;
                } else if (viewColumn.getMapName().equals("name")) {
                    initName();
                    return;
                } else if (viewColumn.getColumnType() == ColumnType.TYPE_Date || viewColumn.getColumnType() == ColumnType.TYPE_Year_Month || viewColumn.getColumnType() == ColumnType.TYPE_Year) {
                    initDates(s, temp);
                    return;
                } else if (viewColumn.getMapName().equals("药物通用名")) {

                }

                // Parsing the warn bounds can throw, and any exception is only logged, so a bad
                // bound leaves the warning views as they were.
                try {

                    if (TextUtils.isEmpty(text)) {
                        tv_warn_tv.setVisibility(GONE);
                        tv_warning.setVisibility(GONE);
                    } else {

                        if (InputUtils.validaIntegerAnd(text)) {
                            // Only integers shorter than 8 characters are checked, so
                            // Integer.valueOf stays well inside int range; longer numbers leave
                            // the warning untouched.
                            if (text.length() < 8) {
                                int textInt = Integer.valueOf(text);
                                Log.i("jsc", "afterTextChanged-textInt: " + textInt + "-minWarnValue:" +
                                        viewColumn.getMinWarnValue() + "-MaxWarnValue:" + viewColumn.getMaxWarnValue());

                                double maxWarnValue = Double.valueOf(viewColumn.getMaxWarnValue());
                                double minWarnValue = Double.valueOf(viewColumn.getMinWarnValue());
                                Log.i("jsc", "afterTextChanged-textInt: " + textInt + "-maxWarnValue:" + maxWarnValue + "-minWarnValue:" + minWarnValue);
                                // A bound of 0 means that side is not checked. Example: max 120,
                                // min 60, text 130 gives the title plus the high suffix; text 50
                                // passes the max test, so the min test shows the low suffix.
                                if (maxWarnValue != 0) {
                                    Log.i("jsc", "afterTextChanged-textInt: " + textInt + "-maxWarnValue:" + maxWarnValue + "-minWarnValue:" + minWarnValue);

                                    if (textInt > maxWarnValue) {
                                        tv_warning.setText(getTitle() + "偏高");
                                        tv_warn_tv.setVisibility(VISIBLE);
                                        tv_warning.setVisibility(VISIBLE);

                                    } else {
                                        tv_warn_tv.setVisibility(GONE);
                                        tv_warning.setVisibility(GONE);

                                        if (minWarnValue != 0) {
                                            if (textInt < minWarnValue) {
                                                tv_warning.setText(getTitle() + "偏低");
                                                tv_warn_tv.setVisibility(VISIBLE);
                                                tv_warning.setVisibility(VISIBLE);

                                            } else {
                                                tv_warn_tv.setVisibility(GONE);
                                                tv_warning.setVisibility(GONE);
                                            }
                                        }


                                    }
                                } else {
                                    if (minWarnValue != 0) {
                                        if (textInt < minWarnValue) {
                                            tv_warning.setText(getTitle() + "偏低");
                                            tv_warn_tv.setVisibility(VISIBLE);
                                            tv_warning.setVisibility(VISIBLE);


                                        } else {
                                            tv_warn_tv.setVisibility(GONE);
                                            tv_warning.setVisibility(GONE);
                                        }

                                    }
                                }


                            }


                        }
                    }


                } catch (Exception e) {
                    Log.i(ChEditText.class.getName(), "afterTextChanged: ChEditText-转换有误");
                    e.printStackTrace();
                }


            }
        });
        // Applied last, after the input type and filters are set above.
        if (viewColumn.getAccuracy() > 0) {
            Constant.Accuracy(context, et_content, viewColumn.getAccuracy());
        }

    }

    // 输入日期时自动补上分隔符 "-"
    private void initDates(Editable s, CharSequence temp) {
        String text = s.toString();
        Log.i("lxl", "initDates-text: " + text + "+temp:" + temp.toString() + "+:" + text.length());
        if (text.length() == 5) {
            String year = text.substring(0, 4);
            String flag = text.substring(4, 5);
            Log.i("lxl", "initDates: " + flag);
            if (flag.contains("-")) {
                return;
            } else {
                // setText fires the watcher again, but the new text has 6 characters, which
                // matches neither case, so the rewrite does not repeat.
                et_content.setText(year + "-" + flag);
                et_content.setSelection(et_content.length());
                return;
            }


        }
        if (text.length() == 8) {
            String year = text.substring(0, 4);
            // Assumes the dash is already at index 4, so indices 5 to 6 are taken as the month.
            String month = text.substring(5, 7);
            String flag = text.substring(7, 8);
            Log.i("lxl", "flag: " + flag);
            if (flag.contains("-")) {
                return;
            } else {
                et_content.setText(year + "-" + month + "-" + flag);
                et_content.setSelection(et_content.length());
                return;
            }
        }

    }



    /**
     * Fills a visible sibling mapped as name short with the uppercase initials from SpellHelper of
     * the name sibling's text. It is called from the watcher, whichever field was edited.
     */
    private void initName() {
        ViewGroup parent = (ViewGroup) getParent();
        String name = null;
        // The name is captured as the loop passes the name sibling, so a name short sibling placed
        // before it in the parent sees only the blank fallback and is cleared.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childAt = parent.getChildAt(i);
            if (childAt instanceof ValueUI) {
                if (childAt.getVisibility() == VISIBLE) {
                    ValueUI valueUI = (ValueUI) childAt;
                    if (valueUI.getMapName().equals("name")) {
                        name = valueUI.getContentText();
                    }
                    // The blank fallback has length 1, so it always takes the clearing branch
                    // below.
                    if (TextUtils.isEmpty(name)) {
                        name = " ";
                    }
                    if (valueUI.getMapName().equals("name short")) {
                        // Initials are produced only for names of 2 to 4 characters; other lengths
                        // and any failure in SpellHelper clear the target field.
                        if (name.length() >= 2 && name.length() <= 4) {
                            try {
                                String forLetter = SpellHelper.getForLetter(name);
                                valueUI.setContent(forLetter.toUpperCase());
                            } catch (Exception e) {
                                e.printStackTrace();
                                valueUI.setContent("");
                            }
                        } else {
                            valueUI.setContent("");
                        }
                    }
                }
            }
        }

    }

    /**
     * Computes BMI into a visible BMI sibling from the height (in centimetres) and weight
     * siblings. Like initName, it depends on sibling order: height and weight must come before BMI
     * in the parent, or they still read as 0.
     */
    private void iidWeightnit() {
        ViewGroup parent = (ViewGroup) getParent();
        String weight = null;
        String height = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childAt = parent.getChildAt(i);
            if (childAt instanceof ValueUI) {
                if (childAt.getVisibility() == VISIBLE) {
                    ValueUI valueUI = (ValueUI) childAt;
                    if (valueUI.getMapName().equals("height")) {
                        height = valueUI.getContentText();
                    }
                    if (valueUI.getMapName().equals("weight")) {
                        weight = valueUI.getContentText();
                    }
                    if (TextUtils.isEmpty(height)) {
                        height = "0";
                    }
                    if (TextUtils.isEmpty(weight)) {
                        weight = "0";
                    }
                    if (valueUI.getMapName().equals("BMI")) {
                        try {

                            // Integer parsing means decimal heights or weights throw, and the
                            // catch below clears BMI. A height of 0 makes the division non-finite,
                            // and formatting or parsing that result is also handled by the catch.
                            int heightInt = Integer.valueOf(height);

                            int weightInt = Integer.valueOf(weight);

                            // Example: height 175 and weight 70 give heightF 1.75, then 70 /
                            // 3.0625 = 22.857..., rounded to 22.86 by the two-decimal pattern and
                            // parsed back to a double.
                            DecimalFormat df = new DecimalFormat("0.00");// 格式化小数，不足的补0
                            double heightF = Double.valueOf(df.format((float) heightInt / 100));
                            double ibmF = Double.valueOf(df.format(weightInt / (heightF * heightF)));
                            Log.i("jsc", "heightInt:" + heightInt + "-afterTextChanged-heightF: " + heightF + "-weightInt:" + weightInt + "-ibmF:" + ibmF);
                            valueUI.setContent(String.valueOf(ibmF));
                        } catch (Exception e) {
                            valueUI.setContent("");
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the birthday sibling from a valid 15- or 18-character ID number and clears it for any
     * other length or a number that fails validation.
     */
    private void iidCardInit(Editable s, CharSequence temp) {
        if (temp.length() == 15 || temp.length() == 18) {
            String iidCard = s.toString();
            boolean correct = InputUtils.validateCard(iidCard);
            if (correct) {
                if (temp.length() == 15) {
                    // 15-character numbers are converted to the 18-character form first, so the
                    // same substring positions work for both.
                    iidCard = IDCardUntil.convertIdcarBy15bit(iidCard);
                }
                // In the 18-character form, characters 6 to 9 are read as the year, 10 to 11 as
                // the month and 12 to 13 as the day, joined with dashes.
                String year = iidCard.substring(6, 10);
                String month = iidCard.substring(10, 12);
                String day = iidCard.substring(12, 14);
                String birth = year + "-" + month + "-" + day;
                intentBirthday(birth);
            } else {
                intentBirthday("");
            }


        } else {
            intentBirthday("");
        }
    }

    /**
     * Writes the value into every visible sibling mapped as birthday. Any exception, such as
     * having no ViewGroup parent, is caught and only printed.
     */
    private void intentBirthday(String birth) {
        try {
            Log.i("jsc", "intentBirthday: " + birth);
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View childAt = parent.getChildAt(i);
                if (childAt instanceof ValueUI) {
                    if (childAt.getVisibility() == VISIBLE) {
                        ValueUI valueUI = (ValueUI) childAt;
                        Log.i("jsc", "intentBirthday-Map: " + valueUI.getMapName());
                        if (valueUI.getMapName().equals("birthday")) {
                            valueUI.setContent(birth);
                        }
                    }
                }


            }
            Log.i("jsc", "iidCardInit: " + parent.getChildCount());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so calls can be chained. Like setContent, it triggers the edit watcher.
     */
    public ChEditText setContentText(String text) {
        et_content.setText(text);
        return this;
    }

    @Override
    public String getContentText() {
        return et_content.getText().toString();
    }

    /**
     * Needs setData first, because it reads isRequired from viewColumn. A required field gets a
     * red asterisk appended by colouring only the last character.
     */
    @Override
    public void setTitle(String text) {
        Title = text;
        isRequired = viewColumn.getIsRequired();
        if (isRequired == 1) {
            SpannableStringBuilder style = new SpannableStringBuilder(text + "*");
            style.setSpan(new ForegroundColorSpan(Color.RED), text.length(), text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_title.setText(style);
        } else {
            tv_title.setText(text);
        }
    }

    @Override
    public void setContent(String content) {
        et_content.setText(content);
    }

    @Override
    public String getTitle() {
        return Title.toString();
    }

    /**
     * Takes the unit from the first entry of the column's unit list, or an empty string when there
     * are none, and reads the input value straight from the box.
     */
    @Override
    public ColumnValue getValue() {
        FieldDisplayNameStr = viewColumn.getColumnName();
        Log.i("lordator-Time", FieldDisplayNameStr + "getValue: " + mRootView.getVisibility());
        if (mRootView.getVisibility() == VISIBLE) {
            IsControlShowStr = "true";
        } else {
            IsControlShowStr = "false";
        }
        String currentUnit = "";
        if (viewColumn.getUnit() != null) {
            if (viewColumn.getUnit().size() > 0) {
                currentUnit = viewColumn.getUnit().get(0).getUnitName().toString();
            }
        }
        // The empty string and the empty list fill the remaining ColumnValue fields; this field
        // never supplies them.
        ColumnValue value = new ColumnValue(viewColumn.getId(),
                viewColumn.getMapName(),
                viewColumn.getEnName(),
                viewColumn.getColumnInputType(),
                et_content.getText().toString(),
                "",
                currentUnit,
                new ArrayList(),
                FieldDisplayNameStr,
                IsControlShowStr);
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
    public String getCureId() {
        return viewColumn.getValueForShow();
    }

    @Override
    public String getParentColumnId() {
        return viewColumn.getParentColumnId();
    }

    /**
     * Needs setData first, since it reads viewColumn, ucStringList and checkAdpater.
     */
    @Override
    public void setValue(ColumnValue value) {
        Log.i("jsc", "Edit-setValue: " + value.getFieldName() + " : " + value.getInputValue());
        String text = value.getInputValue();
        // Stored date values may use slashes; they are turned into dashes to match the format the
        // date watcher produces.
        if ((viewColumn.getColumnType() == ColumnType.TYPE_Date || viewColumn.getColumnType() == ColumnType.TYPE_Year_Month || viewColumn.getColumnType() == ColumnType.TYPE_Year) && text.contains("/")) {
            text = text.replaceAll("/", "-");
        }
        // This setText runs the edit watcher, so derived siblings (birthday, BMI, initials) are
        // refreshed when a value is loaded.
        et_content.setText(text);
        if (!TextUtils.isEmpty(value.getCurrentUnit())) {
            tv_unit.setText(value.getCurrentUnit());
        }
        // Re-syncs the chip selection with the loaded text; a value that is not a label gives
        // index -1.
        if (ucStringList.size() > 0) {
            checkAdpater.setData(ucStringList, ucStringList.indexOf(et_content.getText().toString()));
        } else {
            rv_group.setVisibility(GONE);
            iv_pull.setVisibility(GONE);
        }

        // Expands the chip list when the loaded value is one of the labels, but does not reset
        // isPull_flag, so the next tap on the arrow expands it again rather than collapsing it.
        if (ucStringList.contains(value.getInputValue())) {
            rv_group.setVisibility(VISIBLE);
        }
    }

    @Override
    public String getText() {
        return et_content.getText().toString();
    }

    /**
     * Reflects only the value stored by setTitle, not whether the box is empty.
     */
    @Override
    public Boolean isNeedFul() {
        if (isRequired == 0) {
            return false;
        } else {
            return true;
        }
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

    /**
     * An empty box or a chosen label always counts as valid; any other text is checked by Constant
     * against the column type.
     */
    @Override
    public Boolean isType() {
        Boolean valid;
        if (TextUtils.isEmpty(et_content.getText().toString()) || ucStringList.contains(et_content.getText().toString())) {
            valid = true;
        } else {
            valid = Constant.identifyColumnType(viewColumn.getColumnType(), et_content.getText().toString());
        }
        Log.i(TAG, viewColumn.getColumnName() + "格式是否正确的isType: " + valid);
        return valid;
    }

    @Override
    public String getTypeName() {
        return Constant.getTypeTitle(viewColumn.getColumnType());
    }

    /**
     * Returns a single-entry map: true with an empty message when it passes, or false with the
     * title and a reason. With no bounds, or both bounds 0, it passes at once. Non-integer text
     * also passes. An integer inside the range reaches the final return and yields an empty map.
     */
    @Override
    public Map<Boolean, String> isRational() {

        Map<Boolean, String> booleanStringMap = new HashMap<>();
        if (TextUtils.isEmpty(viewColumn.getMaxValue()) && TextUtils.isEmpty(viewColumn.getMinValue())) {

            booleanStringMap.put(true, "");
            return booleanStringMap;
        }
        // Both bounds are parsed as soon as either one is non-empty.
        double maxValue = Double.valueOf(viewColumn.getMaxValue());
        double minValue = Double.valueOf(viewColumn.getMinValue());
        if (maxValue == 0 && minValue == 0) {
            booleanStringMap.put(true, "");
            return booleanStringMap;
        }
        String text = et_content.getText().toString();
        String title = getTitle();
        if (InputUtils.validaIntegerAnd(text)) {
            double textI = Double.valueOf(et_content.getText().toString());
            if (textI > maxValue) {
                booleanStringMap.put(false, title + "大于合理值");
                return booleanStringMap;
            }
            if (textI < minValue) {
                booleanStringMap.put(false, title + "小于合理值");
                return booleanStringMap;
            }
        } else {
            booleanStringMap.put(true, "");
            return booleanStringMap;
        }
        return booleanStringMap;
    }

    /**
     * A one-method callback for a click at a position.
     */
    public interface onIitemClick {
        void onClick(int position);
    }

}
