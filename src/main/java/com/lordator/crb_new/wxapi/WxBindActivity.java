/*
 * Lets a WeChat user whose login failed bind the WeChat identity to a phone account. The profile
 * arrives as intent extras from WXEntryActivity. The user enters a phone number and password, and
 * each field has a clear icon that shows only while it has text. The next button checks both
 * fields and passes them with the profile to WxBindMode.wxBindAccount, whose callback either
 * stores the Doctor and opens HomeActivity or shows the error.
 */
package com.lordator.crb_new.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.mvp.mode.WxBindMode;
import com.lordator.crb_new.ui.activity.HomeActivity;

public class WxBindActivity extends BaseActivity implements WxBindMode.WxBindCallback {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_phone_pwd)
    EditText etPhonePwd;
    @BindView(R.id.iv_username)
    ImageView ivUsername;
    @BindView(R.id.iv_pwd)
    ImageView ivPwd;
    /**
     * WeChat profile taken from the launching intent; each is null if the extra is absent.
     */
    private String wx_unionId;
    private String Nickname;
    private String Headimgurl;
    private WxBindMode wxBindMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_bind);
        // Binding must follow setContentView so the views exist before the fields are used below.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        wx_unionId = intent.getStringExtra("wx_unionId");
        Nickname = intent.getStringExtra("Nickname");
        Headimgurl = intent.getStringExtra("Headimgurl");

        tvTopTitle.setText("绑定账号");
        initEvent();
    }

    private void initEvent() {
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon for any non-empty text; clearing through the icon fires
                // this watcher again and hides it.
                if (editable.toString().length() != 0) {
                    ivUsername.setVisibility(View.VISIBLE);
                } else {
                    ivUsername.setVisibility(View.GONE);
                }
            }
        });

        etPhonePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() != 0) {
                    ivPwd.setVisibility(View.VISIBLE);
                } else {
                    ivPwd.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.iv_top_back, R.id.iv_username, R.id.iv_pwd, R.id.btn_wx_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;

            case R.id.iv_username:
                etPhoneNumber.setText("");
                break;

            case R.id.iv_pwd:
                etPhonePwd.setText("");
                break;
            case R.id.btn_wx_next:
                // Created on the first tap and reused for later attempts.
                if (wxBindMode == null) {
                    wxBindMode = new WxBindMode();
                }
                if (isNoEmpty()) {
                    // The union id, nickname and avatar URL from WeChat go with the typed
                    // credentials.
                    wxBindMode.wxBindAccount(etPhoneNumber.getText().toString(), etPhonePwd.getText().toString(), wx_unionId, Nickname, Headimgurl, this);


                }
                break;

        }
    }


    /**
     * Returns true only when both fields have text; otherwise toasts about the first empty one.
     * With both empty, only the account message shows. Whitespace counts as text, so a single
     * space passes.
     */
    private boolean isNoEmpty() {
        if (TextUtils.isEmpty(etPhoneNumber.getText().toString())) {
            T.showToast(this, "账号不能为空！");
        } else if (TextUtils.isEmpty(etPhonePwd.getText().toString())) {
            T.showToast(this, "密码不能为空！");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onSuccess(Doctor doctor) {
        T.showToast(this, "绑定成功！");
        // Stores the bound doctor globally, as the WeChat login path does, before opening the home
        // screen.
        App.doctor = doctor;
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void onError(String msg) {
        // Shows the failure; the entered values stay so the user can retry.
        T.showToast(this, msg);
    }
}
