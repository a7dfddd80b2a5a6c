/*
 * Read-only holder of a project domain's name and the projects in it, each project a nested id and
 * name pair.
 */
package com.lordator.crb_new.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目域及其下的项目
 */
public class SelectProject {

    private String ProjectDomainName;
    private List<OwnProjectBean> OwnProject;

    public String getProjectDomainName() {
        return ProjectDomainName;
    }

    /**
     * Never null: a domain without projects gives an empty list.
     */
    public List<OwnProjectBean> getOwnProject() {
        if (OwnProject == null) {
            // The list is created once and stored in the field, so later calls return this same
            // list and anything a caller adds to it stays there.
            OwnProject = new ArrayList<>();
        }
        return OwnProject;
    }

    public static class OwnProjectBean {
        private String ProjectId;
        private String ProjectName;

        public String getProjectId() {
            return ProjectId;
        }

        public String getProjectName() {
            return ProjectName;
        }
    }
}
