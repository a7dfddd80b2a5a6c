/*
 * Holds one row of a greenDAO table that stores a block of content text with its title and
 * version, filed under project, module, visit and user keys. The class has no logic: each getter
 * returns its field as stored and each setter overwrites it.
 */
package com.lordator.crb_new.db.dbentity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

//文件表
@Entity
public class ColumJson {
    /**
     * Left null on a new object so the database assigns the next key when the row is inserted; a
     * non-null value refers to a row that already exists.
     */
    @Id(autoincrement = true)
    private Long id;
    private String projectId;
    private String moduleid;
    private String VisitId;
    private String ContentTitle;
    private String DataContent;
    private String Version;
    private String Userid;

    /**
     * Takes every column in declaration order. Seven of the arguments are Strings, so swapping two
     * of them still compiles but stores the values under the wrong keys.
     */
    public ColumJson(Long id, String projectId, String moduleid, String visitId, String contentTitle, String dataContent, String version, String userid) {
        this.id = id;
        this.projectId = projectId;
        this.moduleid = moduleid;
        VisitId = visitId;
        ContentTitle = contentTitle;
        DataContent = dataContent;
        Version = version;
        Userid = userid;
    }

    /**
     * Leaves every field null, for code that fills the row through the setters afterwards.
     */
    public ColumJson() {

    }

    public String getUserid() {
        return this.Userid;
    }

    public void setUserid(String userid) {
        this.Userid = userid;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getModuleid() {
        return this.moduleid;
    }

    public void setModuleid(String moduleid) {
        this.moduleid = moduleid;
    }

    public String getVisitId() {
        return this.VisitId;
    }

    public void setVisitId(String VisitId) {
        this.VisitId = VisitId;
    }

    public String getContentTitle() {
        return this.ContentTitle;
    }

    public void setContentTitle(String ContentTitle) {
        this.ContentTitle = ContentTitle;
    }

    public String getDataContent() {
        return this.DataContent;
    }

    public void setDataContent(String DataContent) {
        this.DataContent = DataContent;
    }

    public String getVersion() {
        return this.Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }
}
