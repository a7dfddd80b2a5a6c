/*
 * Carries a project version number and the list of ConfigRoot menu groups, read and written
 * through plain accessors.
 */
package com.lordator.crb_new.entity;

import java.util.List;

/**
 * 类描述：配置信息
 */

public class RAConfig {
    private int ProjectVersion;
    List<ConfigRoot> MenuGroups;
    public int getProjectVersion() {
        return ProjectVersion;
    }

    public void setProjectVersion(int projectVersion) {
        ProjectVersion = projectVersion;
    }

    /**
     * Delegates to Object.toString, so the output is the class name and hash code, not the field
     * values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public List<ConfigRoot> getMenuGroups() {
        return MenuGroups;
    }

    public void setMenuGroups(List<ConfigRoot> menuGroups) {
        MenuGroups = menuGroups;
    }
}
