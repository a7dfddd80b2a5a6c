package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response base type (see openapi.WXAPIFactory): errCode is
 * ErrCode.ERR_OK on success.
 */
public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
    }
}
