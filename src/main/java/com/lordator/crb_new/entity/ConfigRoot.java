package com.lordator.crb_new.entity;

import java.util.List;

public class ConfigRoot implements Comparable<ConfigRoot> {

    private String VisitId;
    private String VisitName;
    private String Version;
    private List<ConfigMenuXC> MenuList;
    private int VisitType;

    public int getVisitType() {
        return VisitType;
    }

    public void setVisitType(int visitType) {
        VisitType = visitType;
    }

    @Override
    public String toString() {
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

    // 按版本号（去掉点后的数字）降序排列
    @Override
    public int compareTo(ConfigRoot o) {
        // Subtracts this version from the other, so larger versions sort first: "1.2" becomes 12
        // and "1.10" becomes 110, so 1.10 comes before 1.2.
        try {
            int thisID = Integer.parseInt(o.getVersion().replace(".","").trim());
            int o1ID = Integer.parseInt(this.getVersion().replace(".","").trim());
            return thisID - o1ID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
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
