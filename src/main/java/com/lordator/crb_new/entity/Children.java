/*
 * Holds a name and an icon URL, and offers getters only, with no setters or constructor.
 */
package com.lordator.crb_new.entity;

/**
 * 基础资料项
 */
public class Children {

    private String Name;
    private String IconUrl;

    public String getName() {
        return Name;
    }

    public String getIconUrl() {
        return IconUrl;
    }
}
