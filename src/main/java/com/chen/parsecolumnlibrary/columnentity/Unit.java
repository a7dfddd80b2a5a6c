/*
 * Holds one unit name, null until set, with a plain getter and setter.
 */
package com.chen.parsecolumnlibrary.columnentity;

public class Unit {
    private String UnitName;

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String UnitName) {
        this.UnitName = UnitName;
    }
}
