/*
 * Carries one patient row for a list: ids, name, number, a DataId, the TransformState code and a
 * list of extra text lines to show. It has no logic, and each getter returns its field as stored.
 */
package com.lordator.crb_new.entity;

import java.util.List;

/**
 * PatientId:患者id
 * PatientName 患者名字
 * PatientNumber 患者医号
 * ShowOtherInfo: 用于展示 【部分】 患者的基础信息
 * TransformState，评估转化为随访的状态，1：未转化，2：有转化（2 的时候，界面改成已评估，其他地方就正常展示）3：未服务状态
 */
public class EntityTest {

    private String PatientId;
    private String PatientName;
    private String PatientNumber;
    private String DataId;
    /**
     * Reads 0 when unset, which is none of the three documented codes 1, 2 and 3, so callers need
     * to treat 0 as a separate case.
     */
    private int TransformState;
    /**
     * getShowOtherInfo returns this list itself, not a copy, and returns null when it was never
     * set.
     */
    private List<String> ShowOtherInfo;

    public String getPatientId( ) {
        return PatientId;
    }

    public void setPatientId(String PatientId) {
        this.PatientId = PatientId;
    }

    public String getPatientName( ) {
        return PatientName;
    }

    public void setPatientName(String PatientName) {
        this.PatientName = PatientName;
    }

    public String getPatientNumber( ) {
        return PatientNumber;
    }

    public void setPatientNumber(String PatientNumber) {
        this.PatientNumber = PatientNumber;
    }

    public String getDataId( ) {
        return DataId;
    }

    public void setDataId(String DataId) {
        this.DataId = DataId;
    }

    public int getTransformState( ) {
        return TransformState;
    }

    public void setTransformState(int TransformState) {
        this.TransformState = TransformState;
    }

    public List<String> getShowOtherInfo( ) {
        return ShowOtherInfo;
    }

    public void setShowOtherInfo(List<String> showOtherInfo) {
        ShowOtherInfo = showOtherInfo;
    }
}
