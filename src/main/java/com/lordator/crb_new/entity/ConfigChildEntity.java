/*
 * Describes one module of a visit form: the visit and module ids and names, plus the field
 * definitions that make up the module. Each FieldsBean carries a field's names, input type,
 * limits, options and display flags. A FieldsBean can also nest further FieldsBean lists for
 * hidden linked fields and table columns, so a form is a tree rather than a flat list. The only
 * behaviour is FieldsBean.toString, which serialises the whole subtree with Gson; the rest are
 * plain accessors.
 */
package com.lordator.crb_new.entity;

import com.google.gson.Gson;

import java.util.List;

public class ConfigChildEntity {

    private String VisitId;
    private String VisitName;
    private String ModuleId;
    private String ModuleName;
    /**
     * Returned by getFields as the same list object, not a copy, and null when it was never set.
     */
    private List<FieldsBean> Fields;

    public String getVisitId() {
        return VisitId;
    }

    public void setVisitId(String VisitId) {
        this.VisitId = VisitId;
    }

    public String getVisitName() {
        return VisitName;
    }

    public void setVisitName(String VisitName) {
        this.VisitName = VisitName;
    }

    public String getModuleId() {
        return ModuleId;
    }

    public void setModuleId(String ModuleId) {
        this.ModuleId = ModuleId;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public void setModuleName(String ModuleName) {
        this.ModuleName = ModuleName;
    }

    public List<FieldsBean> getFields() {
        return Fields;
    }

    public void setFields(List<FieldsBean> Fields) {
        this.Fields = Fields;
    }

    /**
     * Declared static so that instances need no enclosing ConfigChildEntity and can hold lists of
     * their own type in HiddenColumn and TableColumn.
     */
    public static class FieldsBean {
        /**
         * Id : 字段id
         * ProjectId : 项目id
         * ColumnName : 字段名
         * EnName : 字段英文名
         * MapName :  字段映射值(审评结论:0=不同意；1=批准)
         * ColumnType : 1 //字段类型(可以忽略)
         * ColumnInputType : 1 //录入控件类型(可以选第二个字段)
         * IsRequired : 0 // 必填项
         * Na : 0 // 预留字段(不用管)
         * Nd : 0 // 预留字段(不用管)
         * Uk : 0 // 字段判断(不用管)
         * MaxValue :  最大值（不用管）
         * MinValue :  最小值(不用管)
         * MaxWarnvalue :  最大值(不用管)
         * MinWarnvalue :  最小值(不用管)
         * Accuracy : null // 小数点位数
         * Description : null // 字段描述
         * Remark : null //不用管
         * Option : null // 选项（下拉框）
         * ColumnLength : 40 // 字段长度(用不上)
         * GenrateId : //不用管
         * PFieldId : null // 字段父ID (技术底层处理)
         * ParentColumnId : null // 字段父ID (技术底层处理)
         * Unit : 分 //显示单位
         * ValueForShow : null // 字段值用于显示
         * ThreeLevelLinkage : null // 是否需要联动
         * HiddenColumn : [] //  字段隐藏值
         * TableColumn : [] // 字段隐藏值
         */
        private String Id;//字段id
        private String ProjectId;//项目id
        private String ColumnName;
        private String EnName;
        private String MapName;
        /**
         * ColumnType, ColumnInputType, IsRequired, Na, Nd, Uk, ColumnLength, IsShowInApp and Uc
         * are primitives. A missing value therefore reads 0, and toString writes 0 for that key
         * instead of leaving it out.
         */
        private int ColumnType;
        private int ColumnInputType;//(不用管)
        private int IsRequired;//(是否为必填,0为非必填，1为必填,不用管)
        private int Na;
        private int Nd;
        private int Uk;
        /**
         * The limits are stored as strings, not numbers, so a caller that checks input against
         * them must parse the text first and must handle empty or null values.
         */
        private String MaxValue ;//(最大值,不用管)
        private String MinValue;//  (最小值,不用管)
        private String MaxWarnvalue;//(最大值,不用管)
        private String MinWarnvalue;//(最小值,不用管)
        /**
         * These Object-typed fields hold whatever was assigned to them. When Gson fills an Object
         * field from JSON it produces a String, Double, Boolean, list or map, so callers must
         * check the runtime type before they cast.
         */
        private Object Accuracy;//(小数点位数,不用管)
        private Object Description;//(描述字段,有需要显示的直接用)
        private Object Remark;//(备注，不用管)
        private Object Option;// (下拉框，多选框选项)
        private int ColumnLength;// (字段长度，不用管)
        private String GenrateId;//(重复字段,不用管)
        private Object PFieldId;//(父类字段需要联动的，会有各自的选项数据)
        private Object ParentColumnId;//(父类字段需要联动的，子类字段id)
        private Object Unit;//(单位)
        private Object ValueForShow;//(默认值,需要展示的需要设置为显示)
        private Object ThreeLevelLinkage;//(联动，需要联动展示的情况下才有值，没有为null,需要根据字段Id显示)
        /**
         * Children of the same type. toString recurses into them, so the size of its output grows
         * with the depth and width of the tree.
         */
        private List<FieldsBean> HiddenColumn;//(隐藏字段，父类字段需要联动的，子类字段数据，需要根据联动字段id将其请回去)
        private List<FieldsBean> TableColumn;//(表格字段)
        /**
         * An int flag with no values fixed here; it reads 0 until it is set.
         */
        private int IsShowInApp;//是否是展示字段

        /**
         * Builds a new Gson on each call and writes every non-null field, including the nested
         * HiddenColumn and TableColumn lists. Gson leaves null fields out by default. The JSON
         * keys are the field names as written, for example ColumnName, so renaming a field changes
         * the output.
         */
        @Override public String toString( ) {
            return new Gson().toJson(this);
        }

        public int getColumnLength( ) {
            return ColumnLength;
        }

        public void setColumnLength(int columnLength) {
            ColumnLength = columnLength;
        }

        /**
         * Uc is declared below its accessors; where a field is placed makes no difference to Java
         * or to Gson's output.
         */
        public int getUc( ) {
            return Uc;
        }

        public void setUc(int uc) {
            Uc = uc;
        }

        /**
         * Like the other int fields, it reads 0 until set and always appears in the toString
         * output.
         */
        private int Uc;


        public String getId( ) {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getGenrateId( ) {
            return GenrateId;
        }

        public void setGenrateId(String GenrateId) {
            this.GenrateId = GenrateId;
        }

        /**
         * Returns the raw Object, which may be null, a String or a Gson-built structure; callers
         * cast it themselves.
         */
        public Object getPFieldId( ) {
            return PFieldId;
        }

        public void setPFieldId(Object PFieldId) {
            this.PFieldId = PFieldId;
        }

        public String getProjectId( ) {
            return ProjectId;
        }

        public void setProjectId(String ProjectId) {
            this.ProjectId = ProjectId;
        }

        public String getColumnName( ) {
            return ColumnName;
        }

        public void setColumnName(String ColumnName) {
            this.ColumnName = ColumnName;
        }

        public String getEnName( ) {
            return EnName;
        }

        public void setEnName(String EnName) {
            this.EnName = EnName;
        }

        public String getMapName( ) {
            return MapName;
        }

        public void setMapName(String MapName) {
            this.MapName = MapName;
        }

        public int getColumnType( ) {
            return ColumnType;
        }

        public void setColumnType(int ColumnType) {
            this.ColumnType = ColumnType;
        }

        public int getColumnInputType( ) {
            return ColumnInputType;
        }

        public void setColumnInputType(int ColumnInputType) {
            this.ColumnInputType = ColumnInputType;
        }

        public int getIsRequired( ) {
            return IsRequired;
        }

        public void setIsRequired(int IsRequired) {
            this.IsRequired = IsRequired;
        }

        public int getNa( ) {
            return Na;
        }

        public void setNa(int Na) {
            this.Na = Na;
        }

        public int getNd( ) {
            return Nd;
        }

        public void setNd(int Nd) {
            this.Nd = Nd;
        }

        public int getUk( ) {
            return Uk;
        }

        public void setUk(int Uk) {
            this.Uk = Uk;
        }

        public String getMaxValue( ) {
            return MaxValue;
        }

        public void setMaxValue(String MaxValue) {
            this.MaxValue = MaxValue;
        }

        public String getMinValue( ) {
            return MinValue;
        }

        public void setMinValue(String MinValue) {
            this.MinValue = MinValue;
        }

        public String getMaxWarnvalue( ) {
            return MaxWarnvalue;
        }

        public void setMaxWarnvalue(String MaxWarnvalue) {
            this.MaxWarnvalue = MaxWarnvalue;
        }

        public String getMinWarnvalue( ) {
            return MinWarnvalue;
        }

        public void setMinWarnvalue(String MinWarnvalue) {
            this.MinWarnvalue = MinWarnvalue;
        }

        public Object getAccuracy( ) {
            return Accuracy;
        }

        public void setAccuracy(Object Accuracy) {
            this.Accuracy = Accuracy;
        }

        public Object getDescription( ) {
            return Description;
        }

        public void setDescription(Object Description) {
            this.Description = Description;
        }

        public Object getRemark( ) {
            return Remark;
        }

        public void setRemark(Object Remark) {
            this.Remark = Remark;
        }

        public Object getOption( ) {
            return Option;
        }

        public void setOption(Object Option) {
            this.Option = Option;
        }

        /**
         * Typed as Object even though the sample value is plain text, so a caller that wants text
         * should use String.valueOf or check the type first.
         */
        public Object getUnit( ) {
            return Unit;
        }

        public void setUnit(Object Unit) {
            this.Unit = Unit;
        }

        /**
         * Returns the same list object, not a copy, so adding to it changes this bean and its
         * toString output.
         */
        public List<FieldsBean> getHiddenColumn( ) {
            return HiddenColumn;
        }

        public void setHiddenColumn(List<FieldsBean> HiddenColumn) {
            this.HiddenColumn = HiddenColumn;
        }

        /**
         * Shares the list object in the same way as getHiddenColumn, and returns null when no
         * table columns were set.
         */
        public List<FieldsBean> getTableColumn( ) {
            return TableColumn;
        }

        public void setTableColumn(List<FieldsBean> TableColumn) {
            this.TableColumn = TableColumn;
        }

        /**
         * Another Object field; null means no display value was supplied.
         */
        public Object getValueForShow( ) {
            return ValueForShow;
        }

        public void setValueForShow(Object ValueForShow) {
            this.ValueForShow = ValueForShow;
        }

        public Object getParentColumnId( ) {
            return ParentColumnId;
        }

        public void setParentColumnId(Object ParentColumnId) {
            this.ParentColumnId = ParentColumnId;
        }

        public Object getThreeLevelLinkage( ) {
            return ThreeLevelLinkage;
        }

        public void setThreeLevelLinkage(Object ThreeLevelLinkage) {
            this.ThreeLevelLinkage = ThreeLevelLinkage;
        }

        public int getIsShowInApp( ) {
            return IsShowInApp;
        }

        /**
         * Writes the capitalised field directly; 0 is also the value a bean has when this setter
         * is never called.
         */
        public void setIsShowInApp(int isShowInApp) {
            IsShowInApp = isShowInApp;
        }
    }
}
