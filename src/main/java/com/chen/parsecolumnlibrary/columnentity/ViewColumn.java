/*
 * Holds one form column as mapped from JSON by Gson, which matches the capitalised field names
 * such as ColumnName or MaxWarnvalue directly as keys. Besides its own settings, a column can
 * carry nested columns in HiddenColumn and TableColumn, so one object may describe a tree. Several
 * getters repair missing data on read: empty or null strings are replaced by "" or "0", and Option
 * and HiddenColumn are replaced by new empty lists. Each of these replacements is written back
 * into the field, so calling such a getter changes the object and what toString later prints.
 */
package com.chen.parsecolumnlibrary.columnentity;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ViewColumn {

    private String Id;
    private String ProjectId;
    private String GenrateId;            //栏目生成Id
    private String ParentColumnId;      //自定义数据id
    private String ColumnName;          //栏目名称
    private String EnName;              //code
    private int ColumnType;             //输入栏目(1) 静态文本(2) 输入文本(3) 输入下拉，单选列表(4) 输入多选下拉(5) 输入单位(6) 输入表格(7)附加计算(8)
    private int ColumnInputType;        //静态不需要验证(1)  浮点型(2)  整数型(3)
    private String MapName;             //栏目映射名称，用于存储成对象
    private int Na;                     //字段是否操作：禁止操作(0)   允许操作(1)
    private int Nd;                     //字段是否显示：不显示(0)   显示(1)
    private int IsRequired;             //是否必填：非必填(0)   必填(1)
    private int Uk;                     //是否允许本地修改：不允许修改(0)   允许修改(1)
    private String MaxValue;            //浮点型:最大值，整数型:最大值
    private String MinValue;            //浮点型:最小值，整数型:最小值
    private String MaxWarnvalue;        //浮点型:警告最大值
    private String MinWarnvalue;        //浮点型:警告最小值
    private int Accuracy;               //浮点型记忆向量类型
    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives: a string stays a String, a
     * number becomes a Double, and an object becomes a map. Callers must check the runtime type
     * before casting.
     */
    private Object Description;         //字段值
    private List<Option> Option;        //被选择的值
    private List<ViewColumn> HiddenColumn;     //隐藏的数据栏
    private List<ViewColumn> TableColumn;      //复合表格要显示的数据栏
    private String ValueForShow;     //布尔型隐藏：显示(Show 1 ) 隐藏(Hide 0)  隐藏列表对应的值该字段有用
    private int ColumnLength;
    //补充字段
     private int Uc; //本地为0；网络为1

    public int getColumnLength() {
        return ColumnLength;
    }

    public void setColumnLength(int columnLength) {
        ColumnLength = columnLength;
    }

    @Override
    public String toString() {
        // Uses default Gson settings, so null fields are left out and nested columns are written
        // recursively. Output depends on earlier getter calls: after getMaxValue() on a column
        // with no MaxValue, the JSON gains "MaxValue":"0".
        return new Gson().toJson(this);
    }

    public int getUc() {
        return Uc;
    }

    public void setUc(int uc) {
        Uc = uc;
    }

    public String getGenrateId() {
        return GenrateId;
    }

    public void setGenrateId(String genrateId) {
        GenrateId = genrateId;
    }

    public String getParentColumnId() {
        return ParentColumnId;
    }

    public void setParentColumnId(String parentColumnId) {
        ParentColumnId = parentColumnId;
    }

    public String getId() {
        // TextUtils.isEmpty is true for both null and "", so a null Id is replaced by "" and
        // stored. From then on the field is never null.
        if (TextUtils.isEmpty(Id)) {
            setId("");
        }

        return Id;

    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String ProjectId) {
        this.ProjectId = ProjectId;
    }

    public String getColumnName() {
        // Same repair as getId: null becomes "" and is kept in the field.
        if (TextUtils.isEmpty(ColumnName)) {
            ColumnName = "";
        }
        return ColumnName;
    }

    public void setColumnName(String ColumnName) {
        this.ColumnName = ColumnName;
    }

    public String getEnName() {
        if (TextUtils.isEmpty(EnName)) {
            setEnName("");
        }
        return EnName;
    }

    public void setEnName(String EnName) {
        this.EnName = EnName;
    }

    public String getMapName() {
        if (TextUtils.isEmpty(MapName)) {
            setMapName("");
        }
        return MapName;
    }

    public void setMapName(String MapName) {
        this.MapName = MapName;
    }

    public int getColumnType() {
        return ColumnType;
    }

    public void setColumnType(int ColumnType) {
        this.ColumnType = ColumnType;
    }

    public int getColumnInputType() {
        return ColumnInputType;
    }

    public void setColumnInputType(int ColumnInputType) {
        this.ColumnInputType = ColumnInputType;
    }

    public int getIsRequired() {
        return IsRequired;
    }

    public void setIsRequired(int IsRequired) {
        this.IsRequired = IsRequired;
    }

    public int getNa() {
        return Na;
    }

    public void setNa(int Na) {
        this.Na = Na;
    }

    public int getNd() {
        return Nd;
    }

    public void setNd(int Nd) {
        this.Nd = Nd;
    }

    public int getUk() {
        return Uk;
    }

    public void setUk(int Uk) {
        this.Uk = Uk;
    }

    public String getMaxValue() {
        // An absent or empty bound reads as "0" and is stored. Callers therefore cannot tell a
        // missing maximum from an explicit "0"; a float column with no bounds gets the range 0 to
        // 0.
        if (TextUtils.isEmpty(MaxValue)) {
            MaxValue = "0";
        }
        return MaxValue;
    }

    public void setMaxValue(String MaxValue) {
        this.MaxValue = MaxValue;
    }

    public String getMinValue() {
        if (TextUtils.isEmpty(MinValue)) {
            MinValue = "0";
        }
        return MinValue;
    }

    public void setMinValue(String MinValue) {
        this.MinValue = MinValue;
    }

    /**
     * The getter name differs in case from the field MaxWarnvalue. Gson maps by field name, so the
     * JSON key must be "MaxWarnvalue" for this value to be filled.
     */
    public String getMaxWarnValue() {
        if (TextUtils.isEmpty(MaxWarnvalue)) {
            MaxWarnvalue = "0";
        }
        return MaxWarnvalue;
    }

    public void setMaxWarnValue(String MaxWarnvalue) {
        this.MaxWarnvalue = MaxWarnvalue;
    }

    public String getMinWarnValue() {
        if (TextUtils.isEmpty(MinWarnvalue)) {
            MinWarnvalue = "0";
        }
        return MinWarnvalue;
    }

    public void setMinWarnValue(String MinWarnvalue) {
        this.MinWarnvalue = MinWarnvalue;
    }

    public int getAccuracy() {
        return Accuracy;
    }

    public void setAccuracy(int Accuracy) {
        this.Accuracy = Accuracy;
    }

    public Object getDescription() {
        return Description;
    }

    public void setDescription(Object Description) {
        this.Description = Description;
    }

    public List<Option> getOption() {
        // The list is created once and kept in the field, so items a caller adds to the returned
        // list become part of this column.
        if (Option == null) {
            Option = new ArrayList<>();
        }
        return Option;
    }

    public void setOption(List<Option> Option) {
        this.Option = Option;
    }

    public List<ViewColumn> getHiddenColumn() {
        if (HiddenColumn == null) {
            HiddenColumn = new ArrayList<>();
        }
        return HiddenColumn;
    }

    public void setHiddenColumn(List<ViewColumn> HiddenColumn) {
        this.HiddenColumn = HiddenColumn;
    }

    public List<ViewColumn> getTableColumn() {
        // Unlike HiddenColumn, there is no default list here, so this returns null when the JSON
        // had no TableColumn.
        return TableColumn;
    }

    public void setTableColumn(List<ViewColumn> TableColumn) {
        this.TableColumn = TableColumn;
    }

    public String getValueForShow() {
        return ValueForShow;
    }

    public void setValueForShow(String ValueForShow) {
        this.ValueForShow = ValueForShow;
    }

    /**
     * The initialiser runs when the object is constructed, so a JSON without a Unit key leaves an
     * empty list. A JSON null or setUnit(null) still leaves the field null, because neither is
     * guarded.
     */
    private List<Unit> Unit = new ArrayList<>();

    public List<Unit> getUnit() {
        return Unit;
    }

    public void setUnit(List<Unit> Unit) {
        this.Unit = Unit;
    }
}
