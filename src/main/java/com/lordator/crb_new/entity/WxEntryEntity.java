/*
 * Exposes the access token and the openid strings through getters only; nothing here sets them.
 */
package com.lordator.crb_new.entity;

/**
 * 微信 oauth2/access_token 的返回
 */
public class WxEntryEntity {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
