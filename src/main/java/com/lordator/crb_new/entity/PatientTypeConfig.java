package com.lordator.crb_new.entity;

/**
 * 病种类型
 */
public class PatientTypeConfig {

    /**
     * Read-only pair of a disease type's id and its name, exposed through two getters.
     */
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
