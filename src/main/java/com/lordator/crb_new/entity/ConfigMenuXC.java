/*
 * Holds one menu entry, read through getters only, and ChildMenuList nests entries of the same
 * type into a tree. toString renders the entry and its whole subtree as JSON through Gson.
 */
package com.lordator.crb_new.entity;

import com.google.gson.Gson;

import java.util.List;

/**
 * 随访菜单项，one entry of ConfigRoot.MenuList. ActiveName tells how the menu is filled in:
 * "edit", "photo", "all", "allocr" or "ocr".
 */
public class ConfigMenuXC {

    private String Id;
    private String ModuleId;
    private String VisitId;
    private String MenuName;
    //提示
    private String Description;
    private String ActiveName;
    private String Version;
    //1 必填
    private int IsRequired;
    /**
     * Uses the same type as its parent, so menus can nest to any depth.
     */
    private List<ConfigMenuXC> ChildMenuList;

    @Override
    public String toString() {
        // Gson takes field names as keys by default, so the output keys are spelled exactly as the
        // fields, such as Id, MenuName and ChildMenuList.
        return new Gson().toJson(this);
    }

    public String getId() {
        return Id;
    }

    public String getModuleId() {
        return ModuleId;
    }

    public String getVisitId() {
        return VisitId;
    }

    public String getMenuName() {
        return MenuName;
    }

    public String getDescription() {
        return Description;
    }

    public String getActiveName() {
        return ActiveName;
    }

    public String getVersion() {
        return Version;
    }

    public int getIsRequired() {
        return IsRequired;
    }

    public List<ConfigMenuXC> getChildMenuList() {
        return ChildMenuList;
    }
}
