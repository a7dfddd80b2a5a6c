/*
 * Holds one patient's list-row data, the patient's flagged images and the patient's latest visit,
 * as plain fields read and written through accessors. Several string getters turn a null or empty
 * value into the placeholder "--" and store it back in the field. Display code can therefore read
 * text without a null check, but after the first read the field itself holds "--" rather than the
 * original value. The nested DoubtImgBean and LastVisitDataBean follow the same pattern for their
 * own fields, and int fields left unset read as 0.
 */
package com.lordator.crb_new.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * 患者管理
 */
public class PatientManagerXc {
    /**
     * 分组名称
     */
    private String GroupName;
    private String PatientId;
    private String PatientName;
    private String PatientNumber;
    private String CreateTime;
    private String Sex;
    private String Age;
    /**
     * 下次随访时间
     */
    private String NextVisitTime;
    /**
     * 联系方式
     */
    private String Mobile;

    /**
     * TransformState, Completion and HasImg are ints, so they read as 0 when never set, and no
     * getter substitutes a placeholder for them. LastVisitDataBean keeps its own TransformState
     * and Completion, so the patient-level values and the last-visit values are set and read
     * independently.
     */
    private int TransformState;
    private int Completion;
    private int HasImg;
    private String MongoId;
    private String DataId;
    private String LinkUrl;

    public String getDiagnosisType() {
        return DiagnosisType;
    }

    public void setDiagnosisType(String diagnosisType) {
        DiagnosisType = diagnosisType;
    }

    private String DiagnosisType;
    private String HosId;

    public String getHosId() {
        return HosId;
    }

    public void setHosId(String hosId) {
        HosId = hosId;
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

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public int getHasImg() {
        return HasImg;
    }

    public void setHasImg(int hasImg) {
        HasImg = hasImg;
    }

    public int getCompletion() {
        return Completion;
    }

    public void setCompletion(int completion) {
        Completion = completion;
    }

    public int getTransformState() {
        return TransformState;
    }

    public void setTransformState(int transformState) {
        TransformState = transformState;
    }


    /**
     * DoubtImg is null until set, and the getters return the stored list reference. Adding to or
     * removing from a returned list therefore changes this object's contents.
     */
    private List<DoubtImgBean> DoubtImg;
    private List<String> ShowOtherInfo;


    public List<DoubtImgBean> getDoubtImg() {
        return DoubtImg;
    }

    public void setDoubtImg(List<DoubtImgBean> doubtImg) {
        DoubtImg = doubtImg;
    }

    public List<String> getShowOtherInfo() {
        return ShowOtherInfo;
    }

    public void setShowOtherInfo(List<String> showOtherInfo) {
        ShowOtherInfo = showOtherInfo;
    }

    /**
     * getDoubutImg and setDoubutImg read and write the same DoubtImg field as getDoubtImg and
     * setDoubtImg, so a list set through either pair is visible through the other.
     */
    public List<DoubtImgBean> getDoubutImg() {
        return DoubtImg;
    }

    public void setDoubutImg(List<DoubtImgBean> DoubutImg) {
        this.DoubtImg = DoubutImg;
    }

    private LastVisitDataBean LastVisitData;



    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String PatientId) {
        this.PatientId = PatientId;
    }

    /**
     * A null or zero-length name becomes "--", and that placeholder is written into PatientName,
     * so the first call changes the stored state. For example, after setPatientName(""), this
     * returns "--" and the field now holds "--" until a setter replaces it.
     */
    public String getPatientName() {
        if (TextUtils.isEmpty(PatientName)){
            PatientName = "--";
        }
        return PatientName;
    }

    public void setPatientName(String PatientName) {
        this.PatientName = PatientName;
    }

    /**
     * Uses the same rule as getPatientName: null or empty becomes "--" and is stored back.
     */
    public String getPatientNumber() {
        if (TextUtils.isEmpty(PatientNumber)){
            PatientNumber = "--";
        }
        return PatientNumber;
    }

    public void setPatientNumber(String PatientNumber) {
        this.PatientNumber = PatientNumber;
    }

    /**
     * CreateTime is kept as a string, so any set text is returned unchanged, and only null or ""
     * is replaced by "--".
     */
    public String getCreateTime() {

        if (TextUtils.isEmpty(CreateTime)){
            CreateTime = "--";
        }
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getSex() {
        if (TextUtils.isEmpty(Sex)){
            Sex = "--";
        }
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    /**
     * Age is held as a string, so a set value such as "45" comes back as "45", and only null or ""
     * becomes "--" and is stored.
     */
    public String getAge() {
        if (TextUtils.isEmpty(Age)){
            Age = "--";
        }
        return Age;
    }

    public void setAge(String Age) {
        this.Age = Age;
    }

    /**
     * Unlike the neighbouring getters, this one has no "--" fallback, so it can return null or an
     * empty string.
     */
    public String getNextVisitTime() {
        return NextVisitTime;
    }

    public void setNextVisitTime(String NextVisitTime) {
        this.NextVisitTime = NextVisitTime;
    }

    /**
     * Applies the same "--" fallback and write-back to Mobile.
     */
    public String getMobile() {
        if (TextUtils.isEmpty(Mobile)){
            Mobile = "--";
        }
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    /**
     * Applies the same "--" fallback and write-back to GroupName.
     */
    public String getGroupName() {
        if (TextUtils.isEmpty(GroupName)){
            GroupName = "--";
        }
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    /**
     * Returns null when no last-visit data was set, so callers must check before reading its
     * fields.
     */
    public LastVisitDataBean getLastVisitData() {
        return LastVisitData;
    }

    public void setLastVisitData(LastVisitDataBean LastVisitData) {
        this.LastVisitData = LastVisitData;
    }


    /**
     * Represents one image in the DoubtImg list: its url, two approval fields, a remark, a module
     * name and the owning patient id. Only Img_Url has a fallback.
     */
    public static class DoubtImgBean {

        private String ImgId;
        private String Img_Url;
        /**
         * Approve_Type and ApproveStatus default to 0 when unset. ApproveTypeStr is a separate
         * string that nothing here derives from Approve_Type.
         */
        private int Approve_Type;
        private int ApproveStatus;
        private String ApproveTypeStr;
        private String Remark;
        private String ModuleName;
        private String Patient_Id;

        public String getImgId() {
            return ImgId;
        }

        public void setImgId(String ImgId) {
            this.ImgId = ImgId;
        }

        /**
         * Null becomes "" rather than "--" and is stored back, so this getter never returns null,
         * and a missing url stays empty instead of showing placeholder text.
         */
        public String getImg_Url() {
            if (TextUtils.isEmpty(Img_Url)){
                Img_Url = "";
            }
            return Img_Url;
        }

        public void setImg_Url(String Img_Url) {
            this.Img_Url = Img_Url;
        }

        public int getApprove_Type() {
            return Approve_Type;
        }

        public void setApprove_Type(int Approve_Type) {
            this.Approve_Type = Approve_Type;
        }

        public int getApproveStatus() {
            return ApproveStatus;
        }

        public void setApproveStatus(int ApproveStatus) {
            this.ApproveStatus = ApproveStatus;
        }

        public String getApproveTypeStr() {
            return ApproveTypeStr;
        }

        public void setApproveTypeStr(String ApproveTypeStr) {
            this.ApproveTypeStr = ApproveTypeStr;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getModuleName() {
            return ModuleName;
        }

        public void setModuleName(String ModuleName) {
            this.ModuleName = ModuleName;
        }

        public String getPatient_Id() {
            return Patient_Id;
        }

        public void setPatient_Id(String Patient_Id) {
            this.Patient_Id = Patient_Id;
        }
    }

    /**
     * Holds the latest visit. Its DataId, MongoId, LinkUrl, TransformState and Completion are
     * separate from the same-named outer fields, and setting one level does not fill the other.
     */
    public static class LastVisitDataBean {
        private String VisitId;
        private String VisitDate;
        private String VistName;
        private int IsHaveImg;
        private int Completion;
        private String DataId;

        private int TransformState;
        private String LinkUrl;

        public String getVisitId() {
            return VisitId;
        }

        public void setVisitId(String VisitId) {
            this.VisitId = VisitId;
        }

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

        private String MongoId;

        /**
         * A null or empty VistName becomes "--" and is stored back, like the outer name getters.
         */
        public String getVistName() {
            if (TextUtils.isEmpty(VistName)){
                VistName = "--";
            }
            return VistName;
        }

        public void setVistName(String VistName) {
            this.VistName = VistName;
        }

        public int getTransformState() {
            return TransformState;
        }

        public void setTransformState(int transformState) {
            TransformState = transformState;
        }

        /**
         * A null or empty VisitDate becomes "--" and is stored back, so the returned value is
         * never null.
         */
        public String getVisitDate() {
            if (TextUtils.isEmpty(VisitDate)){
                VisitDate = "--";
            }
            return VisitDate;
        }

        public void setVisitDate(String VisitDate) {
            this.VisitDate = VisitDate;
        }

        /**
         * IsHaveImg is an int that defaults to 0, and it is kept apart from the outer HasImg.
         */
        public int getIsHaveImg() {
            return IsHaveImg;
        }

        public void setIsHaveImg(int IsHaveImg) {
            this.IsHaveImg = IsHaveImg;
        }

        public int getCompletion() {
            return Completion;
        }

        public void setCompletion(int Completion) {
            this.Completion = Completion;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            LinkUrl = linkUrl;
        }
    }
}
