/*
 * Read-only holder of one message: id, title, content, send time as text and an integer read flag.
 * It has only getters, and nothing in this class assigns the fields.
 */
package com.lordator.crb_new.entity;

/**
 * 消息
 */
public class MessageEntity {

    private String Id;
    private String Title;
    private String Content;
    private String SendTime;
    //0 未读
    private int IsRead;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getSendTime() {
        return SendTime;
    }

    public int getIsRead() {
        return IsRead;
    }
}
