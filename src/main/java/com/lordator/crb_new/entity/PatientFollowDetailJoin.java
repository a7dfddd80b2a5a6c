/*
 * Holds one entry of a patient's visit list: visit, data, MongoId and config identifiers, a name,
 * date, link and several integer flags, read and written through plain accessors with no derived
 * values.
 */
package com.lordator.crb_new.entity;

public class PatientFollowDetailJoin {

    /**
     * Completion, ElseVisit, TransformState, IsHaveImg and VisitType are primitives, so any of
     * them left unset reads as 0; no code here checks their range.
     */
    private int Completion;
    private String ConfigId;

    public String getConfigId() {
        return ConfigId;
    }

    public void setConfigId(String configId) {
        ConfigId = configId;
    }

    private int ElseVisit;//是否是其他随访

    public int getElseVisit() {
        return ElseVisit;
    }

    public void setElseVisit(int elseVisit) {
        ElseVisit = elseVisit;
    }


    private String VisitId;
    private String DataId;
    private String MongoId;

    /**
     * Spelled VistName, and its accessors follow that spelling; keep the two in step if either is
     * renamed.
     */
    private String VistName;
    private int TransformState;
    /**
     * Kept as text; no parsing or ordering is done on it here, unlike PatientFollowDetail, which
     * sorts on its VisitTime.
     */
    private String VisitDate;

    public int getTransformState() {
        return TransformState;
    }

    public void setTransformState(int transformState) {
        TransformState = transformState;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    public int getIsHaveImg() {
        return IsHaveImg;
    }

    public void setIsHaveImg(int isHaveImg) {
        IsHaveImg = isHaveImg;
    }

    private int IsHaveImg;

    public int getCompletion() {
        return Completion;
    }

    public void setCompletion(int completion) {
        Completion = completion;
    }


    /**
     * Explicit no-arg constructor that sets nothing, so every field starts at null or 0.
     */
    public PatientFollowDetailJoin() {
    }


    private String LinkUrl;

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }


    public String getVisitId() {
        return VisitId;
    }

    public void setVisitId(String visitId) {
        VisitId = visitId;
    }


    public String getDataId() {
        return DataId;
    }

    public void setDataId(String dataId) {
        DataId = dataId;
    }


    public String getMongoId() {
        return MongoId;
    }

    public void setMongoId(String mongoId) {
        MongoId = mongoId;
    }


    public String getVistName() {
        return VistName;
    }

    public void setVistName(String vistName) {
        VistName = vistName;
    }

    private int VisitType;

    public int getVisitType() {
        return VisitType;
    }

    public void setVisitType(int visitType) {
        VisitType = visitType;
    }
}
