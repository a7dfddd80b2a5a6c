/*
 * Stores the logged-in user's profile as one greenDAO table row. It holds the account userid, the
 * same contact and department fields that SaveDoctor has, Wx_UnionID, patient details such as
 * gender, age, main doctor, diagnosis and drug, and a registration flag with its timestamp. Every
 * value is a plain field behind a getter and setter, and nothing here is computed or checked. Age
 * is kept as text, while IsRegister and lastTime are primitives, so they read 0 rather than null
 * until they are set.
 */
package com.lordator.crb_new.db.dbentity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SaveLogin {

    /**
     * Null on a new object so the database picks the key at insert; getId returns null until then.
     */
    @Id(autoincrement = true)
    private Long id;
    //登录用户的ID
    private String userid;
    /**
     * HeadImg through HosId match SaveDoctor's fields by name and type.
     */
    private String HeadImg;
    private String RealName;
    private String HosName;
    private String DepartName;
    private String Mobile;
    private String RoleTpye;
    private String DepId;
    private String HosId;
    //RealName昵称
    private String NickName;
    //每个openId下面唯一的标识
    private String Wx_UnionID;
    //性别
    private String Gender;
    //年龄
    private String Age;
    //主治医生
    private String MainDoctor;
    //主治疾病
    private String DiagnosisType;
    //主治药物
    private String DrugName;
    //注册信息是否过期
    private int IsRegister;
    //注册信息过期的时间戳
    private long lastTime;

    /**
     * Takes all nineteen columns in declaration order: a Long, sixteen Strings, then an int and a
     * long. Swapping two String arguments compiles without error, so keep the order in step with
     * the field list.
     */
    public SaveLogin(Long id, String userid, String headImg, String realName, String hosName, String departName, String mobile, String roleTpye, String depId, String hosId, String nickName, String wx_UnionID, String gender, String age, String mainDoctor, String diagnosisType, String drugName, int isRegister, long lastTime) {
        this.id = id;
        this.userid = userid;
        HeadImg = headImg;
        RealName = realName;
        HosName = hosName;
        DepartName = departName;
        Mobile = mobile;
        RoleTpye = roleTpye;
        DepId = depId;
        HosId = hosId;
        NickName = nickName;
        Wx_UnionID = wx_UnionID;
        Gender = gender;
        Age = age;
        MainDoctor = mainDoctor;
        DiagnosisType = diagnosisType;
        DrugName = drugName;
        IsRegister = isRegister;
        this.lastTime = lastTime;
    }

    /**
     * Leaves the object fields null and IsRegister and lastTime at 0.
     */
    public SaveLogin() {
    }

    /**
     * Returns 0 when the value was never set, which callers cannot tell apart from a stored zero.
     */
    public long getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHeadImg() {
        return this.HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    public String getRealName() {
        return this.RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getHosName() {
        return this.HosName;
    }

    public void setHosName(String HosName) {
        this.HosName = HosName;
    }

    public String getDepartName() {
        return this.DepartName;
    }

    public void setDepartName(String DepartName) {
        this.DepartName = DepartName;
    }

    public String getMobile() {
        return this.Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getRoleTpye() {
        return this.RoleTpye;
    }

    public void setRoleTpye(String RoleTpye) {
        this.RoleTpye = RoleTpye;
    }

    public String getDepId() {
        return this.DepId;
    }

    public void setDepId(String DepId) {
        this.DepId = DepId;
    }

    public String getHosId() {
        return this.HosId;
    }

    public void setHosId(String HosId) {
        this.HosId = HosId;
    }

    public String getNickName() {
        return this.NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getWx_UnionID() {
        return this.Wx_UnionID;
    }

    public void setWx_UnionID(String Wx_UnionID) {
        this.Wx_UnionID = Wx_UnionID;
    }

    public String getGender() {
        return this.Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getAge() {
        return this.Age;
    }

    public void setAge(String Age) {
        this.Age = Age;
    }

    public String getMainDoctor() {
        return this.MainDoctor;
    }

    public void setMainDoctor(String MainDoctor) {
        this.MainDoctor = MainDoctor;
    }

    public String getDiagnosisType() {
        return this.DiagnosisType;
    }

    public void setDiagnosisType(String DiagnosisType) {
        this.DiagnosisType = DiagnosisType;
    }

    public String getDrugName() {
        return this.DrugName;
    }

    public void setDrugName(String DrugName) {
        this.DrugName = DrugName;
    }

    /**
     * No values are fixed for this code here, and a row that never set it reads 0.
     */
    public int getIsRegister() {
        return this.IsRegister;
    }

    public void setIsRegister(int IsRegister) {
        this.IsRegister = IsRegister;
    }

    /**
     * Null until the row has been inserted and the database has assigned its key.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
