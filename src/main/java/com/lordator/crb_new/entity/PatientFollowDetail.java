/*
 * Holds one follow-up visit's identifiers, month, time, HBVDNA text and status, and orders visits
 * by their visit time.
 */
package com.lordator.crb_new.entity;

import com.lordator.crb_new.common.TimeUtil;

/**
 * 返回的json格式
 */
public class PatientFollowDetail implements Comparable<PatientFollowDetail>{
    private String VisitId;
    public String getVisitId() {
        return VisitId;
    }

    public void setVisitId(String VisitId) {
        this.VisitId = VisitId;
    }


    private String VisitMonth;
    public String getVisitMonth() {
        return VisitMonth;
    }

    public void setVisitMonth(String VisitMonth) {
        this.VisitMonth = VisitMonth;
    }

    private String ConfigId;

    public String getConfigId() {
        return ConfigId;
    }

    public void setConfigId(String ConfigId) {
        this.ConfigId = ConfigId;
    }

    private String VisitTime;

    public String getVisitTime() {
        return VisitTime;
    }

    public void setVisitTime(String VisitTime) {
        this.VisitTime = VisitTime;
    }
    public String getHBVDNA() {
        return HBVDNA;
    }

    public void setHBVDNA(String HBVDNA) {
        this.HBVDNA = HBVDNA;
    }


    private String HBVDNA;

    public int getVisitStatus() {
        return VisitStatus;
    }

    public void setVisitStatus(int VisitStatus) {
        this.VisitStatus = VisitStatus;
    }

    /**
     * Primitive, so an unset status reads as 0.
     */
    private int VisitStatus;

    /**
     * Converts both VisitTime strings through TimeUtil.getDate and returns the comparison of the
     * results, so sorting a list of these places visits in the order of the converted times; the
     * accepted string format is decided entirely by TimeUtil.
     */
    @Override
    public int compareTo(PatientFollowDetail another) {
        return TimeUtil.getDate(getVisitTime()).compareTo(TimeUtil.getDate(another.getVisitTime()));
    }
}
