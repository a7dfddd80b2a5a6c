package com.lordator.crb_new.entity;

import java.util.List;

/**
 * 随访配置：the menus of one role in a group.
 */
public class FollowupVisitConfig {

    private String RoleId;
    private List<MenusBean> Menus;

    public String getRoleId() {
        return RoleId;
    }

    public List<MenusBean> getMenus() {
        return Menus;
    }

    public static class MenusBean {
    }
}
