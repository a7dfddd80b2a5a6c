/*
 * Holds one visit's configuration: its id, name, version, a type number and its list of menu
 * entries. compareTo orders these objects by Version, so Collections.sort on a list of them puts
 * the newest version first.
 */
package com.lordator.crb_new.entity;

import com.lordator.crb_new.mvp.mode.ColumnConfigMode;

import java.util.List;

public class ConfigRoot implements Comparable<ConfigRoot> {

    private String VisitId;
    private String VisitName;
    private String Version;
    /**
     * compareTo reads only Version, so the order and contents of MenuList have no effect on
     * sorting.
     */
    private List<ConfigMenuXC> MenuList;
    /**
     * An int type code with no values fixed here; it reads 0 when unset.
     */
    private int VisitType;

    public int getVisitType() {
        return VisitType;
    }

    public void setVisitType(int visitType) {
        VisitType = visitType;
    }

    @Override
    public String toString() {
        // Returns Object's default class name and hash text, not the field values.
        return super.toString();
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public List<ConfigMenuXC> getMenuList() {
        return MenuList;
    }

    public void setMenuList(List<ConfigMenuXC> menuList) {
        MenuList = menuList;
    }

    // 按版本号（逐段比较）降序排列
    @Override
    public int compareTo(ConfigRoot o) {
        // Compares the other version with this one as ColumnConfigMode.compar does, number by
        // number between the dots, so larger versions sort first: 2.0 before 1.10 before 1.2.
        return new ColumnConfigMode().compar(o.getVersion(), this.getVersion());
    }

    public String getVisitName() {
        return VisitName;
    }

    public void setVisitName(String visitName) {
        VisitName = visitName;
    }

    public String getVisitId() {
        return VisitId;
    }

    public void setVisitId(String visitId) {
        VisitId = visitId;
    }
}
