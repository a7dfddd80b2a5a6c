/*
 * Groups three configuration lists: data-type dictionaries, patient-type entries and group
 * settings. ConfigHelper reads only the Group list, which it searches by group id to reach the
 * follow-up visit settings.
 */
package com.lordator.crb_new.entity;

import java.util.List;

/**
 * 全部的配置信息
 */

public class Config {

    private List<DataTypeConfig> DataTypeConfig;//字典配置总表(字典配置详细资料)

    private List<PatientTypeConfig> PatientTypeConfig;//配置病种种类

    /**
     * ConfigHelper calls size() on this list directly, so it must be set before any lookup runs.
     */
    private List<GroupConfig> Group;

    public List<DataTypeConfig> getDataTypeConfig() {
        return DataTypeConfig;
    }

    public void setDataTypeConfig(List<DataTypeConfig> dataTypeConfig) {
        DataTypeConfig = dataTypeConfig;
    }

    public List<PatientTypeConfig> getPatientTypeConfig() {
        return PatientTypeConfig;
    }

    public void setPatientTypeConfig(List<PatientTypeConfig> patientTypeConfig) {
        PatientTypeConfig = patientTypeConfig;
    }

    public List<GroupConfig> getGroup() {
        return Group;
    }

    public void setGroup(List<GroupConfig> group) {
        Group = group;
    }
}
