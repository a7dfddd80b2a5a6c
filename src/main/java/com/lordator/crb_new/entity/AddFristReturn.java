/*
 * Holds the two strings returned after a record is created: its VisitId and its creation time,
 * both kept as unparsed text.
 */
package com.lordator.crb_new.entity;

public class AddFristReturn {

    /**
     * VisitId : 量表id
     * VisitTime : 创建时间
     */
    //量表id
    private String VisitId;
    //创建时间
    private String VisitTime;

    public String getVisitId() {
        return VisitId;
    }

    public void setVisitId(String VisitId) {
        this.VisitId = VisitId;
    }

    public String getVisitTime() {
        return VisitTime;
    }

    public void setVisitTime(String VisitTime) {
        this.VisitTime = VisitTime;
    }
}
