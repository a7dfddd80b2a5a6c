/*
 * Holds the ids and patient details of a saved visit and renders them as JSON through Gson in
 * toString, using the field names as keys.
 */
package com.lordator.crb_new.entity;

import com.google.gson.Gson;

public class SaveVisit {


    private String VisitDataId;

    public String getVisitDataId() {
        return VisitDataId;
    }

    public void setVisitDataId(String visitDataId) {
        VisitDataId = visitDataId;
    }

    @Override
    public String toString() {
        // Builds a new default Gson per call, so VisitDataId and any other unset string are
        // omitted from the output.
        return new Gson().toJson(this);
    }

    private String DataId;
    private String MongoId;
    private String PatientId;
    /**
     * PatientName and PatientNumber are typed Object, so Gson writes the runtime value as given: a
     * String becomes quoted text, a number stays numeric, and null is left out.
     */
    private Object PatientName;
    private Object PatientNumber;
    private String Icon;

    public String getDataId() {
        return DataId;
    }

    public void setDataId(String DataId) {
        this.DataId = DataId;
    }

    public String getMongoId() {
        return MongoId;
    }

    public void setMongoId(String MongoId) {
        this.MongoId = MongoId;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String PatientId) {
        this.PatientId = PatientId;
    }

    public Object getPatientName() {
        return PatientName;
    }

    public void setPatientName(Object PatientName) {
        this.PatientName = PatientName;
    }

    public Object getPatientNumber() {
        return PatientNumber;
    }

    public void setPatientNumber(Object PatientNumber) {
        this.PatientNumber = PatientNumber;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }
}
