/*
 * Holds the logged-in doctor and the projects that doctor belongs to, where each project carries
 * role ids and responsible hospital ids. toString serializes the whole tree with Gson, using field
 * names as keys, so renaming any field here or in the nested classes changes the stored JSON and
 * what parses back into it. RealName is the only field that has a setter.
 */
package com.lordator.crb_new.entity;

import com.google.gson.Gson;

import java.util.List;

/**
 * 登录医生信息，Data of the login reply. toString gives its JSON, which is stored under
 * GET_DOCTOR and parsed back.
 */
public class Doctor {

    private String UserId;
    //登录名(手机号)
    private String LoginName;
    private String RealName;
    private String HeadImg;
    /**
     * Each project nests its own RoleList and ChargeHospital lists, and each of those holds only
     * an Id.
     */
    private List<ProjectBean> Project;

    @Override
    public String toString() {
        // Serializes nested projects, roles and hospitals too, since Gson walks every field.
        return new Gson().toJson(this);
    }

    public String getUserId() {
        return UserId;
    }

    public String getLoginName() {
        return LoginName;
    }

    public String getRealName() {
        return RealName;
    }

    /**
     * The only mutator, so a name changed here appears in the JSON that toString produces.
     */
    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public List<ProjectBean> getProject() {
        return Project;
    }

    public static class ProjectBean {
        private String Id;
        private String ProjectName;
        private List<RoleListBean> RoleList;
        private List<ChargeHospitalBean> ChargeHospital;

        public String getId() {
            return Id;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public List<RoleListBean> getRoleList() {
            return RoleList;
        }

        public List<ChargeHospitalBean> getChargeHospital() {
            return ChargeHospital;
        }

        public static class RoleListBean {
            private String Id;

            public String getId() {
                return Id;
            }
        }

        //负责医院
        public static class ChargeHospitalBean {
            private String Id;

            public String getId() {
                return Id;
            }
        }
    }
}
