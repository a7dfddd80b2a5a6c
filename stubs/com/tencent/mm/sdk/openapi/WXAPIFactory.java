package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

/**
 * Stand-in for the WeChat sign-in SDK, which is not rebuilt here. It stands for an installed WeChat
 * that accepts every sign-in: isWXAppInstalled() is true, and sendReq() of a SendAuth.Req calls the
 * app back as WeChat does, starting <package>.wxapi.WXEntryActivity with ERR_OK and a new auth code
 * in the extras below (other requests are not sent and return false). handleIntent() hands the
 * handler the sign-in response the intent carries, as a SendAuth.Resp built from two extras:
 * EXTRA_ERR_CODE (int, BaseResp.ErrCode.ERR_OK = 0 on success) and EXTRA_AUTH_CODE (String, the
 * auth code). An intent without EXTRA_ERR_CODE carries nothing and returns false.
 */
public final class WXAPIFactory {
    public static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";
    public static final String EXTRA_AUTH_CODE = "wxapi_resp_auth_code";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                context.startActivity(new Intent()
                        .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                        .putExtra(EXTRA_AUTH_CODE, UUID.randomUUID().toString()));
                return true;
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
