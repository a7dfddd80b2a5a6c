/*
 * Exposes three strings of the user-info reply (nickname, head image address and unionid) through
 * getters only; nothing here assigns them.
 */
package com.lordator.crb_new.entity;

/**
 * 微信 sns/userinfo 的返回
 */
public class WxUserInfo {

    private String nickname;
    private String headimgurl;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
