/*
 * Holds the title, content and version strings of one configuration item. ColumJson stores the
 * same three fields together with its project, module, visit and user keys.
 */
package com.lordator.crb_new.entity;

public class ConfigEntity {

    private String ContentTitle;
    private String DataContent;
    private String Version;

    public String getContentTitle() {
        return ContentTitle;
    }

    public void setContentTitle(String ContentTitle) {
        this.ContentTitle = ContentTitle;
    }

    public String getDataContent() {
        return DataContent;
    }

    public void setDataContent(String DataContent) {
        this.DataContent = DataContent;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

}
