/*
 * Pairs a menu entry from the follow-up visit configuration with an optional EditVisit that holds
 * saved history. The constructor sets only the menu, so getEditVisit returns null until
 * setEditVisit is called.
 */
package com.lordator.crb_new.entity;

public class FollowMenuAndData {


    private FollowupVisitConfig.MenusBean menusBean;
    //历史数据
    private EditVisit editVisit;

    public FollowupVisitConfig.MenusBean getMenusBean() {
        return menusBean;
    }

    public void setMenusBean(FollowupVisitConfig.MenusBean menusBean) {
        this.menusBean = menusBean;
    }

    public EditVisit getEditVisit() {
        return editVisit;
    }

    public void setEditVisit(EditVisit editVisit) {
        this.editVisit = editVisit;
    }

    public FollowMenuAndData(FollowupVisitConfig.MenusBean menusBean) {
        this.menusBean = menusBean;
    }
}
