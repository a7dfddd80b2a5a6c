/*
 * Receives the WeChat SDK result after an authorization request and turns it into an app login.
 * onCreate hands the launching intent to the IWXAPI, which calls back onResp. A successful auth
 * code goes to WxMode.getAccessToken, whose result arrives in onSuccess. From there getWxInfo
 * fetches the profile and WX_Login tries the union id. Login success stores the Doctor in
 * App.doctor and opens HomeActivity, while login failure opens WxBindActivity with the profile;
 * the wxMode field created in onResp is reused by each later step.
 */
package com.lordator.crb_new.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.entity.WxEntryEntity;
import com.lordator.crb_new.entity.WxUserInfo;
import com.lordator.crb_new.mvp.mode.WxMode;
import com.lordator.crb_new.ui.activity.HomeActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Description: 微信返回参数
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, WxMode.WxCallback<WxEntryEntity> {

    /**
     * App id used both to create the API object and to register the app with WeChat.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    private WxMode wxMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wxentry);

        Log.i("jsc", "onCreate()");
        // api starts null in each new instance, so this creates and registers it once per
        // activity.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, APP_ID, false);
            api.registerApp(APP_ID);
        }
        // Dispatches the WeChat result in the intent to onReq or onResp on this activity; finish
        // is then requested at once since the screen only relays the result.
        api.handleIntent(this.getIntent(), this);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("jsc", "onCreate()");
    }

    @Override
    protected void onRestart() {
        Log.i("jsc", "onRestart()");
        super.onRestart();

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        T.testLog(WXEntryActivity.class, "wxj", "onResp（）");


        // Only a successful response continues; cancel or denial codes end the flow silently. The
        // cast expects an auth response carrying the one-time code.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) baseResp).code;
            T.testLog(WXEntryActivity.class, "wxj", "onResp: " + code);
            wxMode = new WxMode();
            wxMode.getAccessToken(code, this);

        }


    }

    @Override
    public void onSuccess(WxEntryEntity wxEntryEntity) {
        // Second step: the access token and openid from the token exchange are used to read the
        // user's WeChat profile, relying on wxMode set in onResp.
        wxMode.getWxInfo(wxEntryEntity.getAccess_token(), wxEntryEntity.getOpenid(), new WxMode.WxCallback<WxUserInfo>() {
            @Override
            public void onSuccess(final WxUserInfo wxUserInfo) {
                String name = wxUserInfo.getNickname();    //姓名
                String url = wxUserInfo.getHeadimgurl();    //头像
                Log.i("jsc", "姓名:" + name + "-头像：" + url);


                // Login uses the union id; the nickname and avatar URL are passed along with it.
                wxMode.WX_Login(wxUserInfo.getUnionid(), wxUserInfo.getHeadimgurl(), wxUserInfo.getNickname(), new WxMode.WxCallback<Doctor>() {
                    @Override
                    public void onSuccess(Doctor doctor) {
                        T.showToast(WXEntryActivity.this, "登录成功！");
                        //保存doctor对象
                        Intent intent = new Intent(WXEntryActivity.this, HomeActivity.class);
                        startActivity(intent);
                        App.doctor = doctor;
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        // Any login error is taken as an unbound account: the profile goes to the
                        // bind screen under the keys WxBindActivity reads back.
                        Intent intent = new Intent(WXEntryActivity.this, WxBindActivity.class);
                        intent.putExtra("wx_unionId", wxUserInfo.getUnionid());
                        intent.putExtra("wx_unionId", wxUserInfo.getUnionid());
                        intent.putExtra("Nickname", wxUserInfo.getNickname());
                        intent.putExtra("Headimgurl", wxUserInfo.getHeadimgurl());
                        startActivity(intent);
                        finish();

                    }
                });


            }

            @Override
            public void onError(String msg) {
                T.showToast(WXEntryActivity.this, msg);

            }
        });

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("jsc", "requestCode:" + requestCode + "-resultCode:" + resultCode);
    }

}
