/*
 * Holds one selectable choice with its value, display data, English name and two int flags, and
 * prints itself as JSON through Gson.
 */
package com.chen.parsecolumnlibrary.columnentity;

import android.text.TextUtils;

import com.google.gson.Gson;

public class Option {
    private String SelectValue;
    /**
     * The int flags default to 0 when never set.
     */
    private int IsNull;
    private String EnName;
    private int IsOther;
    private String SelectData;

    public int getIsNull() {
        return IsNull;
    }

    public void setIsNull(int isNull) {
        this.IsNull = isNull;
    }

    public int getIsOther() {
        return IsOther;
    }

    public void setIsOther(int isOther) {
        this.IsOther = isOther;
    }

    public String getEnName() {
        return EnName;
    }

    public void setEnName(String EnName) {
        this.EnName = EnName;
    }

    public String getSelectData() {
        // Null or empty becomes an empty string and is stored back; SelectValue and EnName get no
        // such treatment and can return null.
        if (TextUtils.isEmpty(SelectData)) {
            SelectData = "";
        }
        return SelectData;
    }

    public void setSelectData(String SelectData) {
        this.SelectData = SelectData;
    }

    public String getSelectValue() {
        return SelectValue;
    }

    public void setSelectValue(String SelectValue) {
        this.SelectValue = SelectValue;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
