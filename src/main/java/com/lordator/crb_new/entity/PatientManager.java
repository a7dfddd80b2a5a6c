/*
 * Holds one patient's list entry: group and patient ids, name, gender, mobile, age, HeadImg text,
 * first and next visit times, recent visit month, visit status, diagnosis type and ID card text,
 * each exposed through a plain getter and setter.
 */
package com.lordator.crb_new.entity;

public class PatientManager {

    private String GroupId;
    private String PatientId;
    private String FirstVisitTime;
    private String RealName;
    private String Gender;
    private String Mobile;
    /**
     * Age and Gender are text, not numbers or enums, so any arithmetic or comparison needs parsing
     * by the caller.
     */
    private String Age;
    private String HeadImg;

    /**
     * None of the getters substitute a default, unlike those in MenuList and MenuChild, so each
     * text field returns null when unset.
     */
    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }
    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String PatientId) {
        this.PatientId = PatientId;
    }

    public String getFirstVisitTime() {
        return FirstVisitTime;
    }

    public void setFirstVisitTime(String FirstVisitTime) {
        this.FirstVisitTime = FirstVisitTime;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String Age) {
        this.Age = Age;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    public String getNextVisitTime() {
        return NextVisitTime;
    }

    public void setNextVisitTime(String NextVisitTime) {
        this.NextVisitTime = NextVisitTime;
    }

    public String getRecent_Visit_Month() {
        return Recent_Visit_Month;
    }

    public void setRecent_Visit_Month(String Recent_Visit_Month) {
        this.Recent_Visit_Month = Recent_Visit_Month;
    }

    public int getVisit_Status() {
        return Visit_Status;
    }

    public void setVisit_Status(int Visit_Status) {
        this.Visit_Status = Visit_Status;
    }

    public String getDiagnosisType() {
        return DiagnosisType;
    }

    public void setDiagnosisType(String DiagnosisType) {
        this.DiagnosisType = DiagnosisType;
    }

    /**
     * These fields are declared after their accessors, which has no effect on behaviour;
     * Visit_Status, the only primitive, reads as 0 when unset.
     */
    private String NextVisitTime;
    private String Recent_Visit_Month;
    private int Visit_Status;
    private String DiagnosisType;

    public String getID_Card() {
        return ID_Card;
    }

    public void setID_Card(String ID_Card) {
        this.ID_Card = ID_Card;
    }

    /**
     * Held as plain text with no validation in this class.
     */
    private String ID_Card;
}
