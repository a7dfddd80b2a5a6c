/*
 * Carries the state of one image update: progress, id, url, status, value, type, a patient name
 * and an ImgsBean. Each constructor sets a different subset of these fields. Any field a
 * constructor skips keeps the Java default of 0, 0.0 or null until a setter fills it.
 */
package com.lordator.crb_new.entity;

/**
 * 类描述：用于修改图片UpdataService获取数据时候的数据类型
 */

public class UpdatePic {
    /**
     * status is set only through setStatus, and no constructor assigns it, so a new instance reads
     * 0.
     */
    private int status;
    private String value;
    private int type;
    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    private String patientName;
    private MenuList.ImagesBean.ImgsBean imgsBean;

    public MenuList.ImagesBean.ImgsBean getImgsBean() {
        return imgsBean;
    }

    public void setImgsBean(MenuList.ImagesBean.ImgsBean imgsBean) {
        this.imgsBean = imgsBean;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private double progress;
    private String id;
    private String url;

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public UpdatePic(double progress, String id, String url, String value, int type){
        this.progress = progress;
        this.id = id;
        this.url = url;
        this.value = value;
        this.type = type;
    }

    /**
     * Leaves value, patientName and imgsBean null.
     */
    public UpdatePic(double progress, String id, String url, int type) {
        this.progress = progress;
        this.id = id;
        this.url = url;
        this.type = type;
    }

    /**
     * This is the only constructor that fills every field except status.
     */
    public UpdatePic(double progress, String id, String url, String value, int type,MenuList.ImagesBean.ImgsBean imgsBean,String patientName){
        this.progress = progress;
        this.id = id;
        this.url = url;
        this.value = value;
        this.type = type;
        this.imgsBean = imgsBean;
        this.patientName = patientName;
    }

    /**
     * Leaves type at 0 and value null.
     */
    public UpdatePic(double progress, String id, String url){
        this.progress = progress;
        this.id = id;
        this.url = url;

    }

    /**
     * Sets only url, so progress reads 0.0 and type reads 0.
     */
    public UpdatePic(String url) {
        this.url = url;

    }

    /**
     * Sets only type, so id, url and value stay null.
     */
    public UpdatePic(int type){
        this.type = type;
    }


    /**
     * Creates an empty instance for callers that fill every field through setters.
     */
    public UpdatePic(){

    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
