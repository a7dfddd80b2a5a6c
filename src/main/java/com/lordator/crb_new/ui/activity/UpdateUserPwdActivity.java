/*
 * Changes the user's password. The form holds the old, new and repeated new passwords, check
 * validates them in a fixed order, and updatePwd posts the old and new ones to the server. The
 * request callbacks pass a message to the handler, which toasts a network error or the server's
 * ErrorMsg and closes the page when Result is 1. onDestroy nulls the handler and the callbacks
 * test for null, so replies that come after the page is gone are dropped. The Enter key is
 * swallowed in all three fields.
 */
package com.lordator.crb_new.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.ui.widget.HeadView;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：更改用户密码
 */
public class UpdateUserPwdActivity extends BaseActivity implements View.OnKeyListener {
    private final int ERRORTAG = 1;
    private final int SUCCESSTAG = 2;
    private Button btn_user_updatepwd;
    private EditText et_oldpwd, et_newpwd, et_okpwd;
    private Doctor doctor;
    private HeadView mHeadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_pwd);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }


    private void initView() {
        mHeadView = (HeadView) findViewById(R.id.mHeadView);
        btn_user_updatepwd = (Button) findViewById(R.id.btn_user_updatepwd);
        et_oldpwd = (EditText) findViewById(R.id.et_oldpwd);
        et_newpwd = (EditText) findViewById(R.id.et_newpwd);
        et_okpwd = (EditText) findViewById(R.id.et_okpwd);
    }

    private void initData() {
        doctor = App.getDoctor();
    }

    private void initEvent() {
        // Only one header action is registered here, and it closes the page without saving.
        mHeadView.setOnHeadViewClickListener(new HeadView.Action1() {
            @Override
            public void onClick(ImageView ivleft) {
                UpdateUserPwdActivity.this.finish();
            }

        });
        btn_user_updatepwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    // The fields are read again after check passes, and the repeated password
                    // isn't sent because check has already proved it equal to the new one.
                    updatePwd(et_oldpwd.getText().toString(), et_newpwd.getText().toString());
                }
            }
        });
        et_newpwd.setOnKeyListener(this);
        et_okpwd.setOnKeyListener(this);
        et_oldpwd.setOnKeyListener(this);
    }

    private void updatePwd(String oldpassword, String newpassword) {
        // The form fields are the shared ApiUrl map plus the user id and the new and old
        // passwords.
        HashMap<String, String> params = ApiUrl.getHashMap();
        params.put("userId", doctor.getUserId());
        params.put("newPassword", newpassword);
        params.put("oldPassword", oldpassword);
        HttpManager.postFormBuilder().url(ApiUrl.UPDATE_PWD).params(params).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Message msg = new Message();
                msg.what = ERRORTAG;
                // handler is cleared in onDestroy
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onResponse(JSONObject Response, int id) {
                String response = Response.toString();
                T.testLog(UpdateUserPwdActivity.class, "updatePwd()", "-response" + response);
                Message msg = new Message();
                msg.obj = response;
                msg.what = SUCCESSTAG;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }

        });
    }

    /**
     * Stops at the first rule that fails and toasts its message. The rules are: old password
     * non-empty; new password non-empty and 6-16 characters; repeat non-empty and 6-16 characters;
     * new and repeat equal. The old password has no length rule. Example: new abc123 with repeat
     * abc124 passes every length check and fails only on the final equality test.
     */
    private boolean check() {
        String oldPwd = et_oldpwd.getText().toString();
        String newPwd = et_newpwd.getText().toString();
        String okPwd = et_okpwd.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(newPwd)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!chec(newPwd)) {
            Toast.makeText(this, "请输入6-16位新密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(okPwd)) {
            Toast.makeText(this, "请输入重复密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!chec(okPwd)) {
            Toast.makeText(this, "请输入6-16位重复密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!TextUtils.equals(newPwd, okPwd)) {
            Toast.makeText(this, "请确认两次输入的密码一致", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Accepts lengths 6 to 16 inclusive, counted in Java chars: 5 gives false, 6 and 16 give true,
     * and 17 gives false. Null gives false.
     */
    private boolean chec(String newPwd) {
        if (newPwd == null)
            return false;
        if (newPwd.length() >= 6 && newPwd.length() <= 16) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Built while the activity is constructed, so messages are handled on the main thread, where
     * toasts and finish can run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERRORTAG: {
                    Toast.makeText(UpdateUserPwdActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                }
                case SUCCESSTAG: {
                    try {
                        String response = (String) msg.obj;
                        JSONObject jsonObject = new JSONObject(response);

                        // A missing or non-numeric Result reads as 0 and is treated as failure,
                        // and ErrorMsg is toasted in both branches.
                        int result = jsonObject.optInt("Result");
                        String errorMsg = jsonObject.optString("ErrorMsg");
                        if (result == 1) {
                            Toast.makeText(UpdateUserPwdActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(UpdateUserPwdActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed, which leaves the page open with nothing
                        // shown.
                        e.printStackTrace();
                    }

                    break;
                }
            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled so that callbacks arriving after destruction skip sending, though messages
        // already queued still reach handleMessage.
        handler = null;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning true for Enter consumes the key, so the listened fields skip their own
        // handling of it; every other key returns false and is handled normally.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                return true;
            default:
                return false;
        }
    }
}
