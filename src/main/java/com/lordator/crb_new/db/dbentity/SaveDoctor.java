/*
 * Carries a doctor's identity, photo, hospital, department, phone and role details as plain
 * strings, keyed by a string Id. The class has no @Entity annotation, unlike the other two classes
 * in this package, and its accessors only read and write fields.
 */
package com.lordator.crb_new.db.dbentity;

import org.greenrobot.greendao.annotation.Id;

public class SaveDoctor {

    /**
     * 姓名以及主治医生头像
     */

    @Id
    private String Id;
    /**
     * HeadImg through HosId have the same names and types as the matching eight fields in
     * SaveLogin, so values can be moved between the two classes one field at a time.
     */
    private String HeadImg;
    private String RealName;
    private String HosName;
    private String DepartName;
    private String Mobile;
    private String RoleTpye;
    private String DepId;
    private String HosId;

    /**
     * All nine arguments are Strings taken in field order, so the compiler cannot catch two of
     * them passed in the wrong position.
     */
    public SaveDoctor( String id, String headImg, String realName, String hosName, String departName, String mobile, String roleTpye, String depId, String hosId) {
        Id = id;
        HeadImg = headImg;
        RealName = realName;
        HosName = hosName;
        DepartName = departName;
        Mobile = mobile;
        RoleTpye = roleTpye;
        DepId = depId;
        HosId = hosId;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public SaveDoctor() {
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getHosName() {
        return HosName;
    }

    public void setHosName(String hosName) {
        HosName = hosName;
    }

    public String getDepartName() {
        return DepartName;
    }

    public void setDepartName(String departName) {
        DepartName = departName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getRoleTpye() {
        return RoleTpye;
    }

    public void setRoleTpye(String roleTpye) {
        RoleTpye = roleTpye;
    }

    public String getDepId() {
        return DepId;
    }

    public void setDepId(String depId) {
        DepId = depId;
    }

    public String getHosId() {
        return HosId;
    }

    public void setHosId(String hosId) {
        HosId = hosId;
    }
}
