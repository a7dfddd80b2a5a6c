/*
 * Lets the user edit their real name: the field starts with the current name, the right header
 * button validates the text and posts it to the server, and the left button closes the page. The
 * network callbacks forward a message to a Handler. On failure the handler shows a toast. On a
 * response whose Result is 1, it updates the in-memory doctor, saves the doctor's string form in
 * shared preferences under GET_DOCTOR and closes. The submitted text is kept in realName so the
 * handler can apply it after the reply.
 */
package com.lordator.crb_new.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.BGSharedPreference;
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
 * 描述：更改用户姓名Activity
 **/
public class UpdateUserNameActivity extends BaseActivity {
    public static final int UPDATE_TYPE_USERPHONE = 1;//修改电话号码
    public static final int UPDATE_TYPE_USERNAME = 2;//修改用户名字
    /**
     * Message codes passed from the request callbacks to the handler in msg.what.
     */
    private final int ERRORTAG = 1;
    private final int SUCCESSTAG = 2;
    private Doctor doctor;
    private HeadView mHeadView = null;
    private EditText mEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_name);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mHeadView = (HeadView) findViewById(R.id.mHeadView);
        mEtContent = (EditText) findViewById(R.id.et_editcontent);
        mEtContent.requestFocus();
    }

    private void initData() {
        mEtContent.setText(App.getDoctor().getRealName());
        doctor = App.getDoctor();
    }

    private void initEvent() {
        mHeadView.setOnHeadViewClickListener(new HeadView.OnHeadViewClickListener() {
            @Override
            public void onLeft(ImageView ivleft) {
                UpdateUserNameActivity.this.finish();
            }

            @Override
            public void onRight(ImageView ivright) {
                save();
            }
        });
    }

    private void save() {
        realName = mEtContent.getText().toString();
        // A name of only spaces passes, since isEmpty tests only for null or zero length.
        if (!TextUtils.isEmpty(realName)) {
            UpdateTypeUserName(realName);
        } else {
            T.showToast(this, "请输入姓名");
        }
    }

    /**
     * Written by save before each request and read by the handler on success, so it holds the last
     * submitted name.
     */
    String realName;

    /**
     * 描述：在个人信息-姓名位置提交修改信息
     **/
    private void UpdateTypeUserName(final String content) {


        // Starts from the shared parameter map from ApiUrl and adds the user id and the new name
        // as form fields.
        HashMap<String, String> params = ApiUrl.getHashMap();
        params.put("userId", doctor.getUserId());
        params.put("realName", content);
        HttpManager.postFormBuilder().url(ApiUrl.UPDATE_USERNAME).params(params).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Message msg = new Message();
                msg.what = ERRORTAG;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(JSONObject Response, int id) {
                String response = Response.toString();
                T.testLog(UpdateUserNameActivity.class, "UpdateTypeUserName()", "-response" + response);
                // The JSON is passed on as a string and parsed again in the handler, where the UI
                // work is done.
                Message msg = new Message();
                msg.obj = response;
                msg.what = SUCCESSTAG;
                handler.sendMessage(msg);
            }

        });

    }

    /**
     * Created while the activity is constructed, so it is bound to the main looper and
     * handleMessage runs on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERRORTAG: {
                    Toast.makeText(UpdateUserNameActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                }
                case SUCCESSTAG: {
                    try {
                        String response = (String) msg.obj;
                        JSONObject jsonObject = new JSONObject(response);

                        // optInt yields 0 when Result is missing or not a number, which lands in
                        // the failure branch, and the server's ErrorMsg is toasted in both
                        // branches.
                        int result = jsonObject.optInt("Result");
                        String errorMsg = jsonObject.optString("ErrorMsg");
                        if (result == 1) {
                            Toast.makeText(UpdateUserNameActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
                            App.getDoctor().setRealName(realName);
                            BGSharedPreference.put(UpdateUserNameActivity.this, "GET_DOCTOR", App.getDoctor().toString());
                            finish();
                        } else {
                            Toast.makeText(UpdateUserNameActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that isn't valid JSON is only printed: no toast is shown and the
                        // page stays open.
                        e.printStackTrace();
                    }

                    break;
                }
            }
            super.handleMessage(msg);
        }


    };
}
