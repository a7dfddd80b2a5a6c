/*
 * Renders one multi-select column of a form as an Android LinearLayout: setData turns the column's
 * options, plus up to four fixed extra options chosen by flags, into one
 * ChHierarchicalCheckBoxItem each inside ll_et_content. setValue splits a stored comma list and
 * checks matching items through checkItem, while getValue reads every item back into comma-joined
 * InputKey and SelectValue strings and per-item values wrapped in a BasicColumnValue. A click
 * opens a CheckTool multi-select dialog whose onConfirmOk callback rebuilds both strings from the
 * chosen positions and toggles ll_et_content through showOther. Most methods dereference
 * viewColumn, so setData must run first; setTitle also reads the isRequired flag that setData
 * stores.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.BasicColumnValue;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.columnentity.Option;
import com.chen.parsecolumnlibrary.columnentity.ViewColumn;
import com.chen.parsecolumnlibrary.interfaces.CheckUI;
import com.chen.parsecolumnlibrary.interfaces.ValueUI;
import com.chen.parsecolumnlibrary.mode.UIMode;
import com.chen.parsecolumnlibrary.tools.CheckTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 多选框父布局
 */

public class ChHierarchicalCheckBox extends LinearLayout implements ValueUI, View.OnClickListener, CheckTool.OnConfirm,CheckUI {
    public  static  String  TAG="ChHierarchicalCheckBox";
    /**
     * "true" or "false" as text, written by getValue from this view's visibility and sent with the
     * display name in the BasicColumnValue.
     */
    protected   String  IsControlShowStr ="false";
    protected   String  FieldDisplayNameStr ="";
    private View mRootView = null;
    private Context context = null;
    private LinearLayout ll_et_content;
    private TextView tv_title;
    private String inputKeyStrText = "";
    private String inputKeyStrText2 = "";
    private String tvContentStr;
    private String etContentStr;

    public void setChildColor(){
        ll_item.setBackgroundColor(getResources().getColor(R.color.child_background));
    }

    public void setParentColor(){

    }

    /**
     * Set while onConfirmOk walks the chosen options: true once any checked option has isOther 1,
     * reset to false at the start of each confirm, and returned by isOther.
     */
    private boolean isOhter=false;

    CheckTool checkTool;

    private Option option;
    /**
     * SelectValue and InputKey are comma lists written by setValue, onConfirmOk and
     * getKeyAndValue; getValue always recomputes them from the item views first, so the strings
     * set by the other two paths are replaced whenever getValue runs.
     */
    String SelectValue="";
    private String title="";
    String InputKey ="";

    private LinearLayout ll_item;
    /**
     * 1 marks the column as required; copied from the column in setData.
     */
    private int isRequired;
    public ChHierarchicalCheckBox(Context context) {
        this(context, null);
    }

    public ChHierarchicalCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChHierarchicalCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this view as the root attaches the layout to it and returns this view, so
        // mRootView and this are the same object.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_ch_hierarchical_checkbox, this);
        ll_et_content = (LinearLayout) mRootView.findViewById(R.id.ll_et_content);
        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
        ll_item=(LinearLayout)mRootView.findViewById(R.id.ll_item);
        initEvent();
    }
    private void initEvent() {


    }


    /**
     * Holds the last value passed to setValue.
     */
    ColumnValue  columnValue=new ColumnValue();

    @Override
    public void onClick(View v) {
        // A new CheckTool is built on every click and kept in the field so onConfirmOk can dismiss
        // it later.
        checkTool = new CheckTool(context, viewColumn.getOption());
        checkTool.setCheckMode(2);
        checkTool.setOnConfirm(this);
        String title=viewColumn.getColumnName()+" (可多选)";
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#AAAAAA"));
        // The grey span skips the column name and the space and covers the six-character bracketed
        // suffix; for a name of length 3 the title is 9 characters long and the span runs from
        // index 4 to 9.
        builder.setSpan(foregroundColorSpan, viewColumn.getColumnName().length()+1, viewColumn.getColumnName().length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkTool.setTitle(builder);
        checkTool.show();
    }
    private List<String> ucStringList;
    private ViewColumn viewColumn;
    private String optionSelectValue;
    @Override
    public void setData(ViewColumn column) {
        viewColumn=column;
        this.isRequired =column.getIsRequired();
        List<Option> options = this.viewColumn.getOption();
        // Extra options are added in a fixed order (na, nd, uk, uc), each with the same text as
        // both data and value.
        if (viewColumn.getNa()==1){
            Option option=new Option();
            option.setSelectData("不适用");
            option.setSelectValue("不适用");
            options.add(option);
        }
        if (viewColumn.getNd()==1){
            Option option=new Option();
            option.setSelectData("未报告");
            option.setSelectValue("未报告");
            options.add(option);
        }
        if (viewColumn.getUk()==1){
            Option option=new Option();
            option.setSelectData("不详");
            option.setSelectValue("不详");
            options.add(option);
        }
        if (viewColumn.getUc()==1){
            Option option=new Option();
            option.setSelectData("未查");
            option.setSelectValue("未查");
            options.add(option);
        }
        for (int i=0;i<options.size();i++){
            ChHierarchicalCheckBoxItem chHierarchicalCheckBoxItem=new ChHierarchicalCheckBoxItem(context);
            chHierarchicalCheckBoxItem.setOptions(options.get(i),viewColumn.getHiddenColumn());
            ll_et_content.addView(chHierarchicalCheckBoxItem);
        }
    }

    /**
     * Hands the whole value list to every item view, and each item picks out its own entries.
     */
    public void setChildValue(List<ColumnValue> values){
        Log.i("jsc", "ChHierarchicalCheckBox-setChildValue: "+values.size());
        for (int i = 0; i < ll_et_content.getChildCount(); i++) {
            try {
                View childAt = ll_et_content.getChildAt(i);
                // A failure in one child is printed and the loop moves on, so the remaining items
                // still get their values.
                if(childAt!=null&&childAt instanceof ChHierarchicalCheckBoxItem){
                    ((ChHierarchicalCheckBoxItem)childAt).setValue(values);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }



    @Override
    public void setTitle(String title) {
        Log.i(TAG, "setTitle-isRequired: "+ isRequired);
        // Only isRequired equal to 1 adds a red star after the title; the span covers just that
        // last character.
        if (isRequired  ==1){
            SpannableStringBuilder builder = new SpannableStringBuilder(title+"*");
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(foregroundColorSpan, title.length(), title.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_title.setText(builder);
        }else {
            tv_title.setText(title);
        }
        // The stored title is the plain text without the star, which is what getTitle returns.
        this.title=title;
    }

    public ColumnValue getValue(){
        // getKeyAndValue must run before the BasicColumnValue is built, since it refreshes
        // SelectValue and InputKey from the current item states.
        getKeyAndValue();
        FieldDisplayNameStr =viewColumn.getColumnName();
        // Any visibility other than VISIBLE reports "false".
        if(mRootView.getVisibility()==VISIBLE){
            IsControlShowStr="true";
        }else {
            IsControlShowStr ="false";
        }
        List<ColumnValue> itemColumValue = getItemColumuValue();
        Log.i(TAG, "CheckBox-getValue-inputtValue: "+ SelectValue+"--InputKey:"+ InputKey);

        // The unit name is taken from the first unit; a null or empty unit list gives an empty
        // string.
        BasicColumnValue basicColumnValue =  new BasicColumnValue(viewColumn.getId(),viewColumn.getMapName(),viewColumn.getEnName(),
                viewColumn.getColumnInputType(), SelectValue, InputKey, viewColumn.getUnit()==null||viewColumn.getUnit().size()<=0?"":this.viewColumn.getUnit().get(0).getUnitName().toString(),
                new ArrayList(), FieldDisplayNameStr, IsControlShowStr);
        basicColumnValue.setColumnValueList(itemColumValue);
        return basicColumnValue;
    }

    private List<ColumnValue> getItemColumuValue() {
        List<ColumnValue> columnValueList = new ArrayList<>();
        Log.i(TAG, "getItemColumuValueSize(): "+ll_et_content.getChildCount());
        for (int i = 0; i < ll_et_content.getChildCount(); i++) {
            try {
                View childAt = ll_et_content.getChildAt(i);
                if(childAt!=null&&childAt instanceof ChHierarchicalCheckBoxItem){
                    // Both callbacks return false for every string passed to them.
                    columnValueList.addAll(((ChHierarchicalCheckBoxItem)childAt).getValueColum(new UIMode.OnNullListener() {
                        @Override
                        public boolean setOnNull(String s) {
                            return false;
                        }

                        @Override
                        public boolean setOnType(String s) {
                            return false;
                        }
                    }));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return columnValueList;
    }

    /**
     * Joins the keys and values of all items into comma lists, with a leading comma that is cut
     * off at the end. Entries whose key holds "#" are held back and added after all others, and
     * only the last such entry is kept. For example, keys "A", "B#x", "C" give InputKey "A,C,B#x".
     * If no item has a key, InputKey and SelectValue are empty.
     */
    private void getKeyAndValue() {
        StringBuilder key = new StringBuilder();
        StringBuilder inputValue=new StringBuilder();
        Log.i(TAG, "getKeyAndValueSize(): "+ll_et_content.getChildCount());
        String other="";
        String otherInput="";
        for (int i = 0; i < ll_et_content.getChildCount(); i++) {
            try {
                View childAt = ll_et_content.getChildAt(i);
                if(childAt!=null&&childAt instanceof ChHierarchicalCheckBoxItem){
                    String keyItem = ((ChHierarchicalCheckBoxItem) childAt).getInputKey();
                    String input = ((ChHierarchicalCheckBoxItem) childAt).getInputValue();
                    Log.i("LXL", "getKeyAndValue: "+keyItem);
                    if(!TextUtils.isEmpty(keyItem)) {
                        if (keyItem.contains("#")){
                            // the "other" entry is appended after all regular entries
                            other = keyItem;
                            otherInput=input;
                        }else{
                            key.append("," + keyItem);
                            inputValue.append("," + input);
                            Log.i(TAG, "key" + key.toString());
                            Log.i(TAG, "input" + key.toString());
                        }
                    }
                }
                // This check sits outside the item test, so on the last child the held-back "#"
                // entry is appended once after every regular entry.
                if (i==ll_et_content.getChildCount()-1&&!TextUtils.isEmpty(other)){
                    key.append("," + other);
                    inputValue.append("," + otherInput);
                    Log.i(TAG, "key" + key.toString());
                    Log.i(TAG, "input" + key.toString());
                }
            }catch (Exception e){
                Log.i(TAG, "getKeyAndValue: "+e.getMessage());
                e.printStackTrace();
            }
        }
        // Both strings are reset first, so an empty item set yields empty results and not the
        // values left from a previous call.
        InputKey = "";
        SelectValue = "";
        // Dropping the first character removes the leading comma added by the appends; "," + "A" +
        // "," + "C" becomes "A,C".
        if (key.length() > 0) {
            InputKey = key.substring(1, key.length());


        }
        if (inputValue.toString().length() > 0) {
            SelectValue = inputValue.substring(1, inputValue.length());

        }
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
    public String getTitle() {
        return title;
    }


    @Override
    public Boolean isNeedFul() {
        // Any value other than 0 counts as required here.
        if (isRequired ==0){
            return false;
        }else {
            return true;
        }
    }




    @Override
    public String getCureId() {
        return null;
    }

    @Override
    public String getParentColumnId() {
        return null;
    }

    @Override
    public String getText() {
        return null;
    }


    @Override
    public Boolean isType() {
        return true;
    }

    @Override
    public String getTypeName() {
        return "";
    }

    @Override
    public Map<Boolean, String> isRational() {

        // Always a single entry keyed true with an empty string.
        Map<Boolean, String > map= new HashMap<>();
        map.put(true,"");

        return map;
    }

    @Override
    public String getContentText() {
        return "";
    }

    @Override
    public String getMapName() {
        return viewColumn.getMapName();
    }

    @Override
    public void setContent(String s) {

    }

    @Override
    public void setOther(String s) {

    }

    @Override
    public String getOther() {
        return null;
    }

    /**
     * Moves each comma-separated entry holding "#" to the end by swapping it with the last entry;
     * "A#,B,C" becomes "C,B,A#". Strings without "#" are returned unchanged. String.split drops
     * trailing empty entries, so "A#,B," comes back as "B,A#".
     */
    private static String processingOther(String selectValue) {
        if (selectValue.contains("#")) {
            String[] split = selectValue.split(",");
            for (int i=0;i<split.length;i++){
                String s = split[i];
                if (s.contains("#")) {
                    // Swapping shifts the former last entry forward; when the "#" entry is already
                    // last it swaps with itself.
                    split[i] = split[split.length - 1];
                    split[split.length - 1] = s;
                }
            }

            //进行拼接
            String newString="";
            for (String s : split) {
                newString += s + ",";
            }
            //截去最后一个逗号
            newString = newString.substring(0, newString.lastIndexOf(","));
            selectValue = newString;
        }
        return selectValue;
    }

    /**
     * Checks every item whose shown value equals one of the given strings; the nested loop
     * compares each item with every entry.
     */
    public void checkItem(String[] sp){
        int childCount = ll_et_content.getChildCount();
        for (int i=0;i<childCount;i++){
            View childAt = ll_et_content.getChildAt(i);
            if (childAt instanceof  ChHierarchicalCheckBoxItem){
                ChHierarchicalCheckBoxItem chHierarchicalCheckBoxItem= (ChHierarchicalCheckBoxItem) childAt;
                for (int j=0;j<sp.length;j++){

                    if (chHierarchicalCheckBoxItem.getValueForShow().equals(sp[j])){
                        Log.i("LXL", "checkItem: "+chHierarchicalCheckBoxItem.getOther());
                        // An item marked as other also gets the free text that setValue split off
                        // after the "#".
                        if (chHierarchicalCheckBoxItem.getOther()){
                            chHierarchicalCheckBoxItem.setOtherText(etContentStr);
                        }
                        chHierarchicalCheckBoxItem.setCheck(true);
                    }
                }
            }
        }
    }

    /**
     * A stored value "A,B,Other#free text" is split at its first "#": "A,B,Other" chooses the
     * checked items and "free text" goes to etContentStr for the other item.
     */
    public void setValue(ColumnValue columnValue){
        this.columnValue=columnValue;
        String inputValue = columnValue.getInputValue();
        Log.i(TAG, "setValue-getInputValue: "+inputValue);
        if (inputValue.contains("#")){
            String checkedValues = inputValue.substring(0, inputValue.indexOf("#"));
            etContentStr=inputValue.substring(inputValue.indexOf("#")+("#").length(),inputValue.length());
            Log.i(TAG, "setValue-getInputValue2: "+checkedValues);
            Log.i(TAG, "setValue-getInputValue其他的值: "+etContentStr);
            inputValue=checkedValues;
        }
        String[] sp = inputValue.split(",");
         checkItem(sp);

        // Both fields take the stored strings as they are, with any "#" part still in SelectValue.
        InputKey= columnValue.getInputKey();

        SelectValue=columnValue.getInputValue();

    }




    @Override
    public void onConfirmOk(LinkedHashMap<Integer, Boolean> mapSelectPosition) {


        Log.i(TAG, "onConfirmOk: ");
        isOhter=false;
        String selectValue="";
        String selectData="";
        for (Map.Entry<Integer, Boolean> entry : mapSelectPosition.entrySet()) {
            int key = entry.getKey();
            boolean checked=entry.getValue();

            if(checked){
                // The map key is a position in the option list, which includes the extra options
                // appended in setData.
                Option option = viewColumn.getOption().get(key);
                if(option.getIsOther()==1){
                    // Options marked isOther carry a "#" right before their comma in both strings;
                    // for example, value "o" gives "o#,".
                    selectValue = selectValue + option.getSelectValue() + "#" + ",";
                    selectData = selectData + option.getSelectData() + "#" + ",";
                }else{
                    selectValue = selectValue + option.getSelectValue() + ",";
                    selectData = selectData + option.getSelectData() + ",";
                }

                // Once an other option has been seen, isOhter stays true, so later checked options
                // no longer call showIsOtherView and the container stays shown.
                if(!isOhter){
                    showIsOtherView(key);
                }
            }
        }

        // When no checked option is an other option, the item container is hidden.
        if(!isOhter){
            isOhter=false;
            showOther(false);
        }
        Log.e(TAG, "onConfirmOk-selectValue: "+selectValue+"--selectData:"+selectData );

        if (!TextUtils.isEmpty(selectValue)){
            //将对应带有#号的其他里面的数据除去#
            if(selectData.contains("#")){

                // Because each "#" was written just before a comma, the cut text is "#" and
                // replace removes it everywhere: "Red,Other#," gives inputKeyStrText "Red,Other,"
                // and inputKeyStrText2 "Red,Other".
                int hashIndex = selectData.indexOf("#");
                int commaIndex = selectData.indexOf(",", hashIndex);
                String processing = selectData.replace(selectData.substring(hashIndex, commaIndex), "");
                inputKeyStrText=processing;
                inputKeyStrText2=processing.substring(0,processing.lastIndexOf(","));
            }
            // Both strings end in a comma, so cutting at the last comma drops it; InputKey keeps
            // the "#", as in "Red,Other#".
            SelectValue = selectValue.substring(0, selectValue.lastIndexOf(","));
            InputKey = selectData.substring(0, selectData.lastIndexOf(","));
        }
        Log.i(TAG, "onConfirmOk-SelectValue: "+ SelectValue+"--InputKey:"+ InputKey);
        // Closes the dialog created in onClick.
        checkTool.Checkdismiss();
    }

    /**
     * Records the option at this position and shows ll_et_content when that option is marked as
     * other, otherwise hides it.
     */
    private void showIsOtherView(int key) {
        option = viewColumn.getOption().get(key);
        optionSelectValue=option.getSelectValue();

        if(option.getIsOther()==1){
            isOhter=true;
            setOther(option.getSelectData());
            showOther(true);
        }else {
            isOhter = false;
            showOther(false);
        }
    }




    @Override
    public void showOther(boolean isShow) {
        if(isShow){
            ll_et_content.setVisibility(VISIBLE);
        }else{
            ll_et_content.setVisibility(GONE);
        }
    }

    /**
     * Reflects the last confirm: true only if a checked option there was marked as other.
     */
    @Override
    public boolean isOther() {
        return isOhter;
    }


}
