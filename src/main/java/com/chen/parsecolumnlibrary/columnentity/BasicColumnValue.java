/*
 * Extends ColumnValue with a list of child ColumnValue entries. Both constructors only forward to
 * the parent, and the child list stays null until setColumnValueList is called.
 */
package com.chen.parsecolumnlibrary.columnentity;

import java.util.List;

public class BasicColumnValue extends ColumnValue {


    public BasicColumnValue() {
    }

    public BasicColumnValue(String FieldID, String FieldName, String EnName, int FieldInputType, String InputValue, String InputKey, String CurrentUnit, List<InputTableValueBean> InputTableValue, String FieldDisplayName, String IsControlShow) {
        super(FieldID, FieldName, EnName, FieldInputType, InputValue, InputKey, CurrentUnit, InputTableValue, FieldDisplayName, IsControlShow);
    }

    /**
     * The inherited clone copies only this reference, so a clone shares the same child list.
     */
    List<ColumnValue> columnValueList;

    public List<ColumnValue> getColumnValueList() {
        return columnValueList;
    }

    public void setColumnValueList(List<ColumnValue> columnValueList) {
        this.columnValueList = columnValueList;
    }
}
