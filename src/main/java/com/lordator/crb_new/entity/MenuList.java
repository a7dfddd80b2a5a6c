/*
 * Models a saved record with its DataJson text and image attachments: MenuList holds a list of
 * ImagesBean groups, each holding ImgsBean entries with one image's URL, module and approval
 * details, while DoubtImgBean carries nearly the same image details as a separate flat type. Some
 * getters replace missing text with an empty string or a missing list with a new empty list and
 * store the result, so calling them changes what Gson prints in the toString methods.
 */
package com.lordator.crb_new.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MenuList {
    /**
     * Starts at -1 rather than 0, so an instance built with the no-arg constructor whose status is
     * never set reads as -1, unlike DataStatus, which defaults to 0.
     */
    private int TransformStatus=-1;
    private String IsEdit;
    private String Id;
    private String PatientId;
    private String DataJson;
    private List<ImagesBean> Images;
    private int DataStatus;

    public String getIsEdit() {
        // Null or empty becomes "" and is written back, so callers can compare IsEdit with equals
        // without a null check.
        if (TextUtils.isEmpty(IsEdit)) {
            IsEdit = "";
        }
        return IsEdit;
    }

    public void setIsEdit(String isEdit) {
        IsEdit = isEdit;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String PatientId) {
        this.PatientId = PatientId;
    }

    /**
     * Returned as stored, so it may be null; this class does not parse it.
     */
    public String getDataJson() {
        return DataJson;
    }

    public void setDataJson(String DataJson) {
        this.DataJson = DataJson;
    }

    /**
     * Unlike ImagesBean.getImgs, no empty list is supplied here, so the result may be null.
     */
    public List<ImagesBean> getImages() {
        return Images;
    }

    public void setImages(List<ImagesBean> Images) {
        this.Images = Images;
    }

    public int getDataStatus() {
        return DataStatus;
    }

    public void setDataStatus(int DataStatus) {
        this.DataStatus = DataStatus;
    }

    public int getTransformStatus() {
        return TransformStatus;
    }

    public void setTransformStatus(int transformStatus) {
        TransformStatus = transformStatus;
    }

    /**
     * One group of images; ImgUrl holds plain URL strings while imgs holds full ImgsBean records,
     * and the two lists are kept independently.
     */
    public static class ImagesBean {
        private List<String> ImgUrl;
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
        private String ModuleId;
        private List<ImgsBean> imgs;

        public String getModuleId() {
            // Null or empty becomes "" and is stored, so comparing module ids needs no null check.
            if (TextUtils.isEmpty(ModuleId)) {
                ModuleId = "";
            }
            return ModuleId;
        }

        public void setModuleId(String moduleId) {
            ModuleId = moduleId;
        }

        public List<ImgsBean> getImgs() {
            // Creates and stores an empty list on first call when none is set, so items added to
            // the returned list stay in this bean; unlike FollowMenuAndDataXc.getImagesBeans, no
            // placeholder element is added.
            if (imgs == null) {
                imgs = new ArrayList<>();
            }
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        public List<String> getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(List<String> imgUrl) {
            ImgUrl = imgUrl;
        }


        /**
         * One image entry; only Img_Url is normalised, while ModuleId, Remark and the other text
         * fields can come back null.
         */
        public static class ImgsBean {
            @Override
            public String toString() {
                return new Gson().toJson(this);
            }

            private String ImgId;
            private String Img_Url;
            private String Patient_Id;
            /**
             * Approve_Type and ApproveStatus are primitives and read as 0 when never set;
             * ApproveTypeStr is a separate text field that no code here derives from Approve_Type.
             */
            private int Approve_Type;
            private int ApproveStatus;
            private String ModuleId;
            private String Remark;
            private String ModuleName;
            private String ApproveTypeStr;

            public String getImgId() {
                return ImgId;
            }

            public void setImgId(String ImgId) {
                this.ImgId = ImgId;
            }

            public String getImg_Url() {
                // Null or empty becomes "" and is written back, so the returned URL is never null.
                if (TextUtils.isEmpty(Img_Url)) {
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

            public String getModuleId() {
                return ModuleId;
            }

            public void setModuleId(String moduleId) {
                ModuleId = moduleId;
            }

            public String getApproveTypeStr() {
                return ApproveTypeStr;
            }

            public void setApproveTypeStr(String approveTypeStr) {
                ApproveTypeStr = approveTypeStr;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String remark) {
                Remark = remark;
            }

            public String getModuleName() {
                return ModuleName;
            }

            public void setModuleName(String moduleName) {
                ModuleName = moduleName;
            }

            public String getPatient_Id() {
                return Patient_Id;
            }

            public void setPatient_Id(String patient_Id) {
                Patient_Id = patient_Id;
            }
        }
    }

    /**
     * Same image fields as ImgsBean without ModuleId, and with no Gson toString, so printing it
     * shows Object's default text.
     */
    public static class DoubtImgBean {

        private String ImgId;
        private String Img_Url;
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

        public String getImg_Url() {
            // Same normalisation as ImgsBean.getImg_Url.
            if (TextUtils.isEmpty(Img_Url)) {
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
}
