/*
 * Builds a vertical Android form from a list of ViewColumn descriptions and moves values in and
 * out of it. onLayout creates the root LinearLayout and stores the listener and the first column's
 * id. It then calls createView to add one custom widget per column and hands the finished layout
 * to LayoutState. createView places the hidden child columns of radio and dropdown fields right
 * after their parent, so the whole tree lives in one flat container. getLayoutValue validates each
 * ValueUI child and collects its ColumnValue, while setValue and showChild match saved values back
 * to widgets by field id; all three need onLayout to have run first, and setPhoto must be called
 * before it to get a photo header.
 */
package com.chen.parsecolumnlibrary.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.ColumnInputType;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.columnentity.ViewColumn;
import com.chen.parsecolumnlibrary.interfaces.CheckUI;
import com.chen.parsecolumnlibrary.interfaces.LayoutState;
import com.chen.parsecolumnlibrary.interfaces.PaserKernelOnLinsener;
import com.chen.parsecolumnlibrary.interfaces.PhotoType;
import com.chen.parsecolumnlibrary.interfaces.RadioUI;
import com.chen.parsecolumnlibrary.interfaces.ValueUI;
import com.chen.parsecolumnlibrary.mode.UIMode;
import com.chen.parsecolumnlibrary.tools.Tools;
import com.chen.parsecolumnlibrary.widget.ChCheckBox;
import com.chen.parsecolumnlibrary.widget.ChCityPicker;
import com.chen.parsecolumnlibrary.widget.ChDateTimeView;
import com.chen.parsecolumnlibrary.widget.ChDateView;
import com.chen.parsecolumnlibrary.widget.ChEditText;
import com.chen.parsecolumnlibrary.widget.ChHierarchicalCheckBox;
import com.chen.parsecolumnlibrary.widget.ChMeasure;
import com.chen.parsecolumnlibrary.widget.ChMoreEditText;
import com.chen.parsecolumnlibrary.widget.ChNSN;
import com.chen.parsecolumnlibrary.widget.ChNxN;
import com.chen.parsecolumnlibrary.widget.ChNxNxN;
import com.chen.parsecolumnlibrary.widget.ChPhotoView;
import com.chen.parsecolumnlibrary.widget.ChPhotoWidget;
import com.chen.parsecolumnlibrary.widget.ChRadioButton;
import com.chen.parsecolumnlibrary.widget.ChSamllTitle;
import com.chen.parsecolumnlibrary.widget.ChScientificEditText;
import com.chen.parsecolumnlibrary.widget.ChTableView;
import com.chen.parsecolumnlibrary.widget.ChTextView;
import com.chen.parsecolumnlibrary.widget.ChTimeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 构造布局实现类
 */
public class UIModeImpl implements UIMode {
    /**
     * When true before the top-level build, a ChPhotoView header is added; searchshowChild also
     * reads it to turn PhotoType widgets visible instead of filling them.
     */
    private boolean isPhoto = false;
    /**
     * Cleared once the photo header is added, so a later top-level createView call on the same
     * instance does not add a second header.
     */
    private boolean isPhotoFrist = true;
    /**
     * Root container that every widget is added to and every read or write scans; getLayoutValue
     * returns null while it is null, but setValue and showChild dereference it directly.
     */
    private LinearLayout linearLayout;
    private String TAG = getClass().getName();
    /**
     * Count of top-level columns from the last onLayout call; it is only written to the log.
     */
    private int cureSize;
    /**
     * Id of the first top-level column, set only when that id is non-empty; searchColumnVaule
     * compares it with a widget's parent column id.
     */
    private String jsonId;
    /**
     * Listener from onLayout, passed to table and photo-picker widgets while they are built.
     */
    private PaserKernelOnLinsener paserKernelOnLinsener;



    public boolean isPhoto() {
        return isPhoto;
    }

    /**
     * Has to be set before onLayout to affect the header, because createView checks it only once,
     * on the top-level call.
     */
    public void setPhoto(boolean photo) {
        isPhoto = photo;
    }

    @Override
    public void onLayout(Context context, List<ViewColumn> mList, LayoutState layoutState, PaserKernelOnLinsener linsener) {
        // Stored before createView runs, because the table and photo widgets read this field while
        // they are being built.
        paserKernelOnLinsener = linsener;
        linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(Color.parseColor("#F4F5F9"));
        // Full width and wrap-content height, so the container grows with the number of widgets,
        // hidden ones taking no space.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // mList.get(0) is read below, so an empty list throws IndexOutOfBoundsException here,
        // before any widget is built.
        cureSize = mList.size();
        if (!TextUtils.isEmpty(mList.get(0).getId())) {
            Log.i(TAG, "viewColumns总数onLayout: " + cureSize);
            jsonId = mList.get(0).getId();
        }
        // true marks the top-level pass; only nested calls for hidden columns pass false.
        createView(context, mList, linearLayout, true);
        // The layout is handed over only after every widget, hidden children included, has been
        // added.
        layoutState.onUIoK(linearLayout);


    }

    /**
     * 创建控件
     *
     * @param context
     * @param mList
     * @param linearLayout
     * @param isTopLevel   第一次调用
     */
    public void createView(Context context, List<ViewColumn> mList, LinearLayout linearLayout, boolean isTopLevel) {
        // Appends one widget per column, in list order. With isTopLevel true the widgets are
        // visible top-level fields. With isTopLevel false they are hidden (GONE) child fields drawn
        // in child colors. Children of radio columns are inserted directly after their radio,
        // depth first, so the flat layout keeps the tree order.
        String title;
        // Declared outside the loop and reused by several cases; each case assigns a fresh widget
        // before using it.
        View divider;
        ChTableView chTableView;
        ChEditText editText;
        Log.i(TAG, "createView:flag " + isTopLevel + "-isPhoto:" + isPhoto + "-isPhotoFrist:" + isPhotoFrist + "-添加前数量：" + linearLayout.getChildCount());
        if (isTopLevel) {
            // Both flags must hold: isPhoto asks for the header and isPhotoFrist ensures it is
            // added at most once per instance.
            if (isPhoto && isPhotoFrist) {
                ChPhotoView photoView = new ChPhotoView(context);
                photoView.setVisibility(View.VISIBLE);
                linearLayout.addView(photoView);
                divider = new View(context);
                divider.setBackgroundColor(context.getResources().getColor(R.color.view_line));
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The divider's height comes from Tools.dip2px with 0.6f, giving a thin line under
                // the photo header.
                params1.height = Tools.dip2px(context, 0.6f);
                divider.setLayoutParams(params1);
                linearLayout.addView(divider);
                // Cleared only after the header and divider are both in the layout.
                isPhotoFrist = false;
            }
        }

        // only the first edit field of this call is remembered as editId
        boolean isFirst = true;
        // Widgets are added in list order, so the child index in linearLayout follows the column
        // order, with radio children spliced in.
        for (int i = 0; i < mList.size(); i++) {
            ViewColumn viewColumn = mList.get(i);
            int columnInputType = viewColumn.getColumnInputType();
            title = viewColumn.getColumnName();
            // Each case follows the same order: tag the view with its ViewColumn, setData,
            // setTitle, parent colors, then child styling and hiding when the call is nested.
            switch (columnInputType) {
                case ColumnInputType.TYPE_DATE:
                    ChDateView chDateView = new ChDateView(context);
                    chDateView.setTag(viewColumn);
                    chDateView.setData(viewColumn);
                    chDateView.setTitle(title);
                    // setChildColor below runs after setParentColor, so child fields end with the
                    // child colors.
                    chDateView.setParentColor();
                    if (!isTopLevel) {
                        chDateView.setChildColor();
                        chDateView.setVisibility(View.GONE);
                    }
                    linearLayout.addView(chDateView);
                    break;
                case ColumnInputType.TYPE_TIME:
                    ChTimeView chTimeView = new ChTimeView(context);
                    chTimeView.setTag(viewColumn);
                    chTimeView.setData(viewColumn);
                    chTimeView.setTitle(title);
                    chTimeView.setParentColor();
                    if (!isTopLevel) {
                        chTimeView.setChildColor();
                        chTimeView.setVisibility(View.GONE);
                    }
                    linearLayout.addView(chTimeView);
                    break;
                // These three input types all share the plain ChEditText widget.
                case ColumnInputType.TYPE_XBBBH:
                case ColumnInputType.TYPE_Hospital:
                case ColumnInputType.TYPE_TEXT:
                    // isFirst is local to each call while editId is a field. For a top-level list
                    // [radio A with hidden [text B], text C], the nested call sets editId to B,
                    // then the top-level loop reaches C with its own isFirst still true and
                    // overwrites editId with C.
                    if (isFirst) {
                        isFirst = false;
                        editId = viewColumn.getId();
                    }
                    editText = new ChEditText(context);
                    editText.setTag(viewColumn);
                    editText.setData(viewColumn);
                    editText.setTitle(title);
                    editText.setParentColor();
                    if (!isTopLevel) {
                        editText.setChildColor();
                        editText.setVisibility(View.GONE);
                    }
                    linearLayout.addView(editText);
                    break;
                case ColumnInputType.TYPE_MULTI:
                    ChMoreEditText chMoreEditText = new ChMoreEditText(context);
                    chMoreEditText.setTag(viewColumn);
                    chMoreEditText.setData(viewColumn);
                    chMoreEditText.setTitle(title);
                    chMoreEditText.setParentColor();
                    if (!isTopLevel) {
                        chMoreEditText.setChildColor();
                        chMoreEditText.setVisibility(View.GONE);
                    }
                    linearLayout.addView(chMoreEditText);
                    break;
                case ColumnInputType.TYPE_DATE_TIME:
                    ChDateTimeView chDateTimeTimeView = new ChDateTimeView(context);
                    chDateTimeTimeView.setTag(viewColumn);
                    chDateTimeTimeView.setData(viewColumn);
                    chDateTimeTimeView.setTitle(title);
                    chDateTimeTimeView.setParentColor();
                    if (!isTopLevel) {
                        chDateTimeTimeView.setChildColor();
                        chDateTimeTimeView.setVisibility(View.GONE);
                    }
                    linearLayout.addView(chDateTimeTimeView);
                    break;
                case ColumnInputType.TYPE_RADIO:
                case ColumnInputType.TYPE_DROPDOWN:
                    List<ViewColumn> hiddenColumns = viewColumn.getHiddenColumn();
                    // Overwritten by every radio or dropdown, so after the build radioId holds the
                    // last such column in build order; searchshowChild compares field ids with it.
                    radioId = viewColumn.getId();
                    ChRadioButton radioButton = new ChRadioButton(context);
                    radioButton.setTag(viewColumn);
                    try {
                        // A second tag under R.id.tag_id holds the inner text view, apart from the
                        // ViewColumn tag set just above.
                        radioButton.setTag(R.id.tag_id, radioButton.getTextView());
                    } catch (Exception e) {
                        // A failure here is only logged; the radio is still configured and added.
                        Log.i(getClass().getName(), "createView: " + e.getMessage());
                        e.printStackTrace();
                    }

                    radioButton.setData(viewColumn);
                    radioButton.setTitle(title);
                    radioButton.setParentColor();
                    if (!isTopLevel) {
                        radioButton.setChildColor();
                        radioButton.setVisibility(View.GONE);
                    }

                    // The radio is added before its children, so in the flat layout its hidden
                    // columns follow it directly.
                    linearLayout.addView(radioButton);

                    // The radio's hidden columns are built hidden (isTopLevel false) right after it,
                    // at any nesting depth, whether the radio itself is top-level or hidden.
                    if (!isTopLevel) {
                        if (hiddenColumns != null && hiddenColumns.size() >= 1) {
                            createView(context, hiddenColumns, linearLayout, false);
                        }

                    } else {
                        if (hiddenColumns != null && hiddenColumns.size() >= 1) {
                            createView(context, hiddenColumns, linearLayout, false);
                        }

                    }

                    break;

                case ColumnInputType.TYPE_CHECK:
                    ChCheckBox checkBox = new ChCheckBox(context);
                    checkBox.setTag(viewColumn);
                    checkBox.setData(viewColumn);
                    checkBox.setTitle(title);
                    checkBox.setParentColor();
                    if (!isTopLevel) {
                        checkBox.setVisibility(View.GONE);
                        checkBox.setChildColor();
                    }
                    linearLayout.addView(checkBox);
                    break;
                case ColumnInputType.TYPE_NXNXN:
                    ChNxNxN chNxNxN = new ChNxNxN(context);
                    chNxNxN.setTag(viewColumn);
                    chNxNxN.setData(viewColumn);
                    chNxNxN.setTitle(title);
                    chNxNxN.setParentColor();
                    if (!isTopLevel) {
                        chNxNxN.setChildColor();
                        chNxNxN.setVisibility(View.GONE);
                    }
                    linearLayout.addView(chNxNxN);
                    break;
                case ColumnInputType.TYPE_MEASUREMENT:
                    ChMeasure measure = new ChMeasure(context);
                    measure.setTag(viewColumn);
                    measure.setData(viewColumn);
                    measure.setTitle(title);
                    measure.setParentColor();
                    if (!isTopLevel) {
                        measure.setChildColor();
                        measure.setVisibility(View.GONE);
                    }
                    linearLayout.addView(measure);
                    break;
                // Table-style types share ChTableView, which gets the listener through setView
                // before setData.
                case ColumnInputType.TYPE_TABLE:
                case ColumnInputType.TYPE_EASYTABLE:
                case ColumnInputType.TYPE_BLSJ:
                    chTableView = new ChTableView(context);
                    chTableView.setView(paserKernelOnLinsener);
                    chTableView.setTag(viewColumn);
                    chTableView.setData(viewColumn);
                    chTableView.setTitle(title);
                    chTableView.setParentColor();

                    if (!isTopLevel) {
                        chTableView.setChildColor();
                        chTableView.setVisibility(View.GONE);
                    }
                    linearLayout.addView(chTableView);
                    break;
                case ColumnInputType.TYPE_NXN:
                    ChNxN chNxN = new ChNxN(context);
                    chNxN.setTag(viewColumn);
                    chNxN.setData(viewColumn);
                    chNxN.setTitle(title);
                    chNxN.setParentColor();
                    if (!isTopLevel) {
                        chNxN.setChildColor();
                        chNxN.setVisibility(View.GONE);
                    }
                    linearLayout.addView(chNxN);
                    break;
                case ColumnInputType.TYPE_Multi_Select:
                    // Unlike most cases, no setParentColor call is made here before the child
                    // check.
                    ChHierarchicalCheckBox hierarchicalCheckBox = new ChHierarchicalCheckBox(context);
                    hierarchicalCheckBox.setTag(viewColumn);
                    hierarchicalCheckBox.setData(viewColumn);
                    hierarchicalCheckBox.setTitle(title);
                    if (!isTopLevel) {
                        hierarchicalCheckBox.setVisibility(View.GONE);
                        hierarchicalCheckBox.setChildColor();
                    }
                    linearLayout.addView(hierarchicalCheckBox);
                    break;
                case ColumnInputType.TYPE_SCIENCE:
                    ChScientificEditText chScientificEditText = new ChScientificEditText(context);
                    chScientificEditText.setTag(viewColumn);
                    chScientificEditText.setData(viewColumn);
                    chScientificEditText.setTitle(title);
                    chScientificEditText.setParentColor();
                    if (!isTopLevel) {
                        chScientificEditText.setChildColor();
                        chScientificEditText.setVisibility(View.GONE);
                    }
                    linearLayout.addView(chScientificEditText);
                    break;
                case ColumnInputType.TYPE_ProvinceCity:
                    ChCityPicker chCityPicker = new ChCityPicker(context);
                    chCityPicker.setTag(viewColumn);
                    chCityPicker.setData(viewColumn);
                    chCityPicker.setTitle(title);
                    chCityPicker.setParentColor();
                    if (!isTopLevel) {
                        chCityPicker.setChildColor();
                        chCityPicker.setVisibility(View.GONE);
                    }
                    linearLayout.addView(chCityPicker);
                    break;
                case ColumnInputType.TYPE_NSN:
                    ChNSN chNSN = new ChNSN(context);
                    chNSN.setTag(viewColumn);
                    chNSN.setData(viewColumn);
                    chNSN.setTitle(title);
                    chNSN.setParentColor();
                    if (!isTopLevel) {
                        chNSN.setChildColor();
                        chNSN.setVisibility(View.GONE);
                    }
                    linearLayout.addView(chNSN);
                    break;
                // Same widget as TYPE_NSN, but with the hint 请输入 set on both inputs.
                case ColumnInputType.TYPE_NSN_OK:
                    ChNSN chNsns = new ChNSN(context);
                    chNsns.setTag(viewColumn);
                    chNsns.setData(viewColumn);
                    chNsns.setHint("请输入", "请输入");
                    chNsns.setTitle(title);
                    chNsns.setParentColor();
                    if (!isTopLevel) {
                        chNsns.setChildColor();
                        chNsns.setVisibility(View.GONE);
                    }
                    linearLayout.addView(chNsns);
                    break;
                case ColumnInputType.TYPE_TITLE:
                    // For title rows setData comes before setTag; the widget still gets its
                    // ViewColumn tag.
                    ChTextView chTextView = new ChTextView(context);
                    chTextView.setData(viewColumn);
                    chTextView.setTag(viewColumn);
                    chTextView.setTitle(title);
                    if (!isTopLevel) {
                        chTextView.setChildColor();
                        chTextView.setVisibility(View.GONE);
                    }
                    linearLayout.addView(chTextView);
                    break;
                case ColumnInputType.TYPE_SELECEIMAGES:
                    ChPhotoWidget widget = new ChPhotoWidget(context);
                    widget.setView(paserKernelOnLinsener);
                    widget.setTag(viewColumn);
                    widget.setData(viewColumn);
                    widget.setTitle(title);
                    widget.setParentColor();
                    if (!isTopLevel) {
                        widget.setChildColor();
                        widget.setVisibility(View.GONE);
                    }
                    linearLayout.addView(widget);
                    break;
                case ColumnInputType.TYPE_SAMLL_TITLE:
                    // Small titles get no tag; only data, title and child styling are applied.
                    ChSamllTitle chSamllTitle = new ChSamllTitle(context);
                    chSamllTitle.setData(viewColumn);
                    chSamllTitle.setTitle(title);
                    if (!isTopLevel) {
                        chSamllTitle.setChildColor();
                        chSamllTitle.setVisibility(View.GONE);
                    }
                    linearLayout.addView(chSamllTitle);
                    break;

                case ColumnInputType.TYPE_MESURE:
                    // A ChNSN set up with hints, setInputType(0, 1) and setUnit("Gy", "f"), all
                    // applied before the column data and title.
                    ChNSN chNgy = new ChNSN(context);
                    chNgy.setHint("请输入", "请输入");
                    chNgy.setInputType(0, 1);
                    chNgy.setTag(viewColumn);
                    chNgy.setData(viewColumn);
                    chNgy.setUnit("Gy", "f");
                    chNgy.setTitle(title);
                    chNgy.setParentColor();
                    if (!isTopLevel) {
                        chNgy.setChildColor();

                        chNgy.setVisibility(View.GONE);
                    }
                    linearLayout.addView(chNgy);
                    break;
                default:
                    // Any type not listed falls back to a plain edit field whose title gets a
                    // trailing ~; no parent or child colors and no hiding are applied here,
                    // whatever isTopLevel is.
                    editText = new ChEditText(context);
                    editText.setTag(viewColumn);
                    editText.setData(viewColumn);
                    editText.setTitle(title + "~");
                    linearLayout.addView(editText);
                    break;
            }


        }

    }

    /**
     * Set true by searchshowChild when it meets the entry for radioId whose input value is "0";
     * the local flag in getLayoutValue is a separate variable.
     */
    boolean flag = false;
    String radioId = "";
    String editId = "";
    /**
     * Reset for each empty required field in getLayoutValue and set true when either the patient
     * number or the id card field holds a value.
     */
    private boolean isMzIDCardFlag = false;


    /**
     * Linear scan of the root container that returns the first ValueUI whose map name equals
     * mapName, or null when none does.
     */
    public ValueUI findByMapName(String mapName) {

        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View childAt = linearLayout.getChildAt(i);
            if (childAt instanceof ValueUI) {
                ValueUI ui = (ValueUI) childAt;
                if (ui.getMapName().equals(mapName)) {
                    Log.i(TAG, "findByMapName: ");
                    return ui;
                }
            }
        }
        return null;
    }
    /**
     * Returns false only when both inputs are empty; for example ("", "123") gives true, so one
     * filled field satisfies the pair.
     */
    private boolean isMzIdCardValue(String patientNumber,String idCard){
        Log.i(TAG,"isMzIdCardValue-value1: "+patientNumber+"-value2:"+idCard);
        if (TextUtils.isEmpty(patientNumber)&&TextUtils.isEmpty(idCard)){
            return false;
        }else {
            return true;
        }
    }
    /**
     * Returns null when there is no layout, when it has no children, or when the listener asks to
     * stop after a failed check; otherwise returns one ColumnValue per ValueUI child in layout
     * order.
     */
    @Override
    public List<ColumnValue> getLayoutValue(OnNullListener listener) {
        List<ColumnValue> list = new ArrayList<>();
        // Holds the listener's latest answer: true aborts the whole read with null, false lets
        // collection go on past the problem.
        boolean isNull=true;
        Log.i(TAG, "getLayoutValue: ");
        if (linearLayout != null) {
            if (linearLayout.getChildCount() == 0) {
                return null;
            }
            Log.i(TAG, "getLayoutValue: " + linearLayout.getChildCount());
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                // Each child is wrapped on its own, so an exception from one widget is printed and
                // only that widget is skipped.
                try {
                    // Plain views such as the divider are not ValueUI and add nothing to the
                    // result.
                    View childAt = linearLayout.getChildAt(i);
                    if (childAt instanceof ValueUI) {
                        ValueUI ui = (ValueUI) childAt;
                        ColumnValue value = ui.getValue();
                        if (ui != null) {
                            // Only visible required fields are checked for emptiness, so hidden
                            // child fields of an unselected radio never raise an empty error.
                            if (ui.isNeedFul()&&(childAt.getVisibility()==View.VISIBLE)) {
                                Log.i(TAG,ui.isNeedFul()+"-getLayoutValue: "+value.toString());
                                if (TextUtils.isEmpty(value.getInputValue().toString())) {
                                    isMzIDCardFlag = false;
                                    // Patient number and id card are treated as one requirement:
                                    // with patient number empty and id card "X", isMzIdCardValue
                                    // returns true and no error is raised for either.
                                    if (ui.getMapName().equals("patient number")||ui.getMapName().equals("id card")){
                                        ValueUI findByMatchId = findByMapName("patient number");
                                        ValueUI findByIdCard = findByMapName("id card");
                                        if (findByMatchId!=null&&findByIdCard!=null){
                                            if (isMzIdCardValue(findByMatchId.getValue().getInputValue(),
                                                    findByIdCard.getValue().getInputValue())){
                                                isMzIDCardFlag=true;
                                            }
                                        }

                                    }
                                    if (!isMzIDCardFlag){
                                        Log.i("jss","不为空： "+value.getEnName());
                                        // The message is the widget title followed by 不能为空！; the
                                        // listener decides through its return value whether to
                                        // abort.
                                        isNull = listener.setOnNull(ui.getTitle() + "不能为空！");
                                        if (isNull) {
                                            return null;
                                        }

                                    }

                                }

                            }

                            // The format check runs for every ValueUI child, visible or hidden;
                            // the message names the widget title and its expected type name.
                            if (!ui.isType()) {
                                isNull = listener.setOnType(ui.getTitle() + "输入格式有误。请输入正确的" + ui.getTypeName());
                                if (isNull) {
                                    return null;
                                }
                            }

                            // Only the first entry of the map is read; with an empty map flag
                            // stays true and no range message is sent.
                            Map<Boolean, String> map = ui.isRational();
                            boolean flag = true;
                            // only the first entry decides
                            for (Map.Entry<Boolean, String> entry : map.entrySet()) {
                                flag = entry.getKey();
                                break;
                            }
                            if (!flag) {

                                // The listener's return value is not read here, so after a range
                                // warning the value is still collected.
                                listener.setOnNull(ui.getTitle() + "超出了合理值，请重新输入" + ui.getTypeName());
                            }
                            if (ui != null) {
                                // Radio with an other option: key and value become the selection
                                // plus # plus the other text, for example key 3 and text abc give
                                // 3#abc, the form searchshowChild later detects by its #.
                                if (childAt instanceof RadioUI && ((RadioUI) childAt).isOther()) {
                                    Log.i(TAG, "isOther() ");
                                    String other = ((RadioUI) childAt).getOther();
                                    ColumnValue columnValue1 = new ColumnValue();
                                    columnValue1.setEnName(value.getEnName());
                                    columnValue1.setFieldName(value.getFieldName());
                                    columnValue1.setInputKey(value.getInputKey() + "#" + ((RadioUI) childAt).getOther());
                                    columnValue1.setInputValue(value.getInputValue() + "#" + ((RadioUI) childAt).getOther());
                                    columnValue1.setFieldID(value.getFieldID());
                                    columnValue1.setCurrentUnit(value.getCurrentUnit());
                                    columnValue1.setFieldInputType(value.getFieldInputType());
                                    columnValue1.setInputTableValue(value.getInputTableValue());
                                    columnValue1.setFieldDisplayName(value.getFieldDisplayName());
                                    columnValue1.setIsControlShow(value.getIsControlShow());
                                    list.add(columnValue1);
                                } else if (childAt instanceof CheckUI && ((CheckUI) childAt).isOther()) {
                                    Log.i(TAG, "isOther() " + ((CheckUI) childAt).getOther() + "-InputKey:"
                                            + value.getInputKey() + "-InputValue:" + value.getInputValue()
                                    );
                                    // A new ColumnValue is built from the fields copied below; any
                                    // field not copied keeps the ColumnValue default.
                                    ColumnValue columnValue1 = new ColumnValue();
                                    columnValue1.setEnName(value.getEnName());
                                    columnValue1.setFieldName(value.getFieldName());
                                    columnValue1.setFieldDisplayName(value.getFieldDisplayName());
                                    columnValue1.setIsControlShow(value.getIsControlShow());
                                    columnValue1.setInputKey(value.getInputKey() + ((CheckUI) childAt).getOther());
                                    columnValue1.setInputValue(value.getInputValue() + ((CheckUI) childAt).getOther());
                                    columnValue1.setFieldID(value.getFieldID());
                                    columnValue1.setCurrentUnit(value.getCurrentUnit());
                                    columnValue1.setFieldInputType(value.getFieldInputType());
                                    columnValue1.setInputTableValue(value.getInputTableValue());
                                    list.add(columnValue1);

                                } else {
                                    // Widgets without an other option contribute their ColumnValue
                                    // unchanged.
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
        } else {
            return null;
        }

    }

    /**
     * Fills each widget from the saved list through searchColumnVaule; widgets with no match keep
     * their current content.
     */
    @Override
    public void setValue(List<ColumnValue> listValue) {
        Log.i("jsc", "setValue开始: ");
        Log.i("jsc", "setValue: "+linearLayout.getChildCount()+"保存值得数量："+listValue.size());
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            try {
                // The cast is unchecked, so a child that is not a ValueUI (the divider, for
                // example) throws ClassCastException, which the catch prints before moving on to
                // the next child.
                ValueUI ui = ((ValueUI) linearLayout.getChildAt(i));
                if (ui != null) {
                    // The match uses the widget's field id and, for widgets that have a cureId,
                    // also the first entry's value and the parent column id.
                    ColumnValue value = searchColumnVaule(listValue, ui.getMatchId(), ui.getCureId(),ui.getParentColumnId());
                    if (value != null) {
                        ui.setValue(value);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showChild(List<ColumnValue> valueList) {
        // Delegates to setTestValue, which fills widgets and also sets their visibility from the
        // saved list.
        setTestValue(valueList);
    }

    /**
     * For each ValueUI child, looks up its saved value by field id. A Photo marker makes it
     * visible, a found value fills it, and no match hides it with GONE, top-level widgets
     * included.
     */
    private void setTestValue(List<ColumnValue> valueList) {
        Log.i("jsc", "showChild2: " + valueList.size());
        Log.i(TAG, "编辑时布局的数量: " + linearLayout.getChildCount());
        for (int i = 0; i < linearLayout.getChildCount(); i++) {    //给控件设置值
            try {
                View childAt = linearLayout.getChildAt(i);
                if (childAt instanceof ValueUI) {
                    ValueUI ui = (ValueUI) childAt;

                    if (ui != null) {
                        ColumnValue columnValue = searchshowChild(valueList, ui.getMatchId(), childAt);
                        // The Photo marker comes from searchshowChild for PhotoType widgets when
                        // isPhoto is set; the widget is shown without any value being set.
                        if (columnValue != null && columnValue.getInputKey().equals("Photo")) {
                            Log.i(TAG, "setTestValue:Photo显示 ");
                            childAt.setVisibility(View.VISIBLE);
                        } else {
                            if (columnValue != null) {
                                ui.setValue(columnValue);
                                // Hierarchical checkboxes also receive the whole list so their
                                // nested options can be filled from it.
                                if (ui instanceof ChHierarchicalCheckBox) {
                                    ((ChHierarchicalCheckBox) ui).setChildValue(valueList);
                                }
                            } else {
                                Log.i(TAG, "setTestValue:value == GONE ");
                                // A widget with no saved entry is hidden, so only fields present
                                // in the saved list stay on screen.
                                childAt.setVisibility(View.GONE);
                            }
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the first entry whose field id equals matchId, or null when none does; along the way
     * it toggles a radio's other box and records the radioId flag.
     */
    private ColumnValue searchshowChild(List<ColumnValue> valueList, String matchId, View childView) {
        ColumnValue value = null;
        Log.i("jsc", "searchshowChild-radioId: "+radioId+"--editId:"+editId);
        for (int i = 0; i < valueList.size(); i++) {
            ColumnValue val = valueList.get(i);
            if (val.getFieldID().equals(matchId)) {
                // A # in the saved value means the radio was saved with other text, matching the
                // join in getLayoutValue, so the other input is shown; without it the input is
                // hidden.
                if (childView instanceof RadioUI) {
                    if (val.getInputValue().contains("#")) {
                        ((RadioUI) childView).showOther(true);
                    } else {
                        ((RadioUI) childView).showOther(false);
                    }
                }
                // For PhotoType widgets with isPhoto set, a marker value holding only the input
                // key Photo replaces the real entry.
                if (childView instanceof PhotoType) {
                    Log.i(TAG,"searchshowChild:isPhoto "+isPhoto);
                    if (isPhoto){
                        value = new ColumnValue();
                        value.setInputKey("Photo");
                        return value;

                    }

                }

                // Only the entry whose field id equals radioId and whose value is exactly "0" sets
                // the flag.
                if (val.getFieldID().equals(radioId)&&val.getInputValue().equals("0")){
                    flag=true;
                }
                if (val.getFieldID().equals(editId)){
                    boolean isFlag = flag;
                }

                // Both branches stop at the first matching entry, so an empty value is returned
                // just as a non-empty one is.
                if (!TextUtils.isEmpty(val.getInputValue())) {
                    value = val;
                    break;
                }
                value = val;
                break;

            }

        }
        return value;
    }
    /**
     * Returns the last entry whose field id equals matchId. For a widget with a cureId (its
     * column's ValueForShow) the entry also needs entry 0's input value to equal cureId and
     * parentColumnid to equal jsonId; the first condition looks only at entry 0, so either every
     * entry is considered or none is. An empty list returns null.
     */
    private ColumnValue searchColumnVaule(List<ColumnValue> columnValues, String matchId, String cureId,String parentColumnid) {

        ColumnValue value = null;
        // The loop does not break, so when entries [A, B] both carry matchId and pass the checks,
        // B is returned.
        for (int i = 0; i < columnValues.size(); i++) {
            ColumnValue columnValue1 = columnValues.get(i);
            boolean plain = TextUtils.isEmpty(cureId);
            // columnValues.get(0) is the first entry of the list, not the current one; with a
            // non-empty cureId this test gives the same result on every pass.
            if (plain || cureId.equals(columnValues.get(0).getInputValue())) {
                if (columnValue1.getFieldID().equals(matchId)) {
                    Log.i(TAG, "searchColumnVaule: " + columnValues.size() + "--cure:" + cureId + "--InputKey:"
                            + columnValues.get(0).getInputValue());
                    Log.i(TAG, "getFieldID:" + columnValue1.getFieldID() + "--matchId:" + matchId + "-parentColumnid:" + parentColumnid + "-jsonId:" + jsonId);
                    // The parent check applies only when a cureId exists: with cureId 2, entry 0
                    // value 2, jsonId p1 and parentColumnid p1 the entry is taken, but with
                    // parentColumnid p2 the result stays null.
                    if (plain || TextUtils.equals(jsonId, parentColumnid)) {
                        value = columnValue1;
                    }
                }
            }
        }
        return value;
    }

}
