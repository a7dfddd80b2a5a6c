package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat sign-in SDK, which is not rebuilt here. There is no WeChat app on this
 * machine: isWXAppInstalled() is false and sendReq() sends nothing and returns false.
 * handleIntent() hands the handler the sign-in response the intent carries, as a SendAuth.Resp
 * built from two extras: EXTRA_ERR_CODE (int, BaseResp.ErrCode.ERR_OK = 0 on success) and
 * EXTRA_AUTH_CODE (String, the auth code). An intent without EXTRA_ERR_CODE carries nothing and
 * returns false.
 */
public final class WXAPIFactory {
    public static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";
    public static final String EXTRA_AUTH_CODE = "wxapi_resp_auth_code";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                resp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
