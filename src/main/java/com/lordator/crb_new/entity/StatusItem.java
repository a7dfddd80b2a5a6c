/*
 * Pairs a form status name with its id and renders both as JSON in toString.
 */
package com.lordator.crb_new.entity;

import com.lordator.crb_new.App;

/**
 * 表单状态数据
 */

public class StatusItem {
    @Override
    public String toString() {
        // Uses the shared Gson from App.getmGson(), so the output follows that instance's
        // settings.
        return App.getmGson().toJson(this);
    }

    private String StatusName;
    private String StatuId;

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }

    public String getStatuId() {
        return StatuId;
    }

    public void setStatuId(String StatuId) {
        this.StatuId = StatuId;
    }
}
