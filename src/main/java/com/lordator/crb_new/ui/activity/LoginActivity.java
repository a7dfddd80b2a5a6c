/*
 * Shows the login screen and decides how the user gets in. A saved session younger than six days
 * jumps straight to HomeActivity; otherwise the user can type credentials, use a fingerprint,
 * launch face capture, or send a WeChat authorization request. onCreate binds the views, then runs
 * initAgreement and initData in that order, and may start a once-a-day version check. Password
 * login goes through LoginPresenterImpl, which calls back onLoginBefore and then onLoginSuccess,
 * onLoginFail or onLoginError. On success the doctor, ESIT_FLAG and the Automatic_Login date are
 * stored for the next launch to read.
 */
package com.lordator.crb_new.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.BGSharedPreference;
import com.lordator.crb_new.common.ConfigInfoManager;
import com.lordator.crb_new.common.Constant;
import com.lordator.crb_new.common.DialogUtil;
import com.lordator.crb_new.common.FingerprintUtil;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.common.TimeUtil;
import com.lordator.crb_new.common.Update;
import com.lordator.crb_new.db.dao.DaoMaster;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.entity.RAConfig;
import com.lordator.crb_new.mvp.presenter.Impl.SetClientPresenterImpl;
import com.lordator.crb_new.mvp.presenter.LoginPresenterImpl;
import com.lordator.crb_new.mvp.view.LoginView;
import com.lordator.crb_new.mvp.view.SetClientView;
import com.lordator.crb_new.ui.widget.AgreementsDialog;
import com.lordator.crb_new.ui.widget.CustomFingetDialog;
import com.lordator.crb_new.ui.widget.PreferenceUtils;
import com.facepp.library.OpenglActivity;
import com.facepp.library.data.XmlConfig;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements LoginView, SetClientView, ConfigInfoManager.MonitorConfig {
    private static final String TAG = "LoginActivity";
    /**
     * Request code for the OpenglActivity launch; onActivityResult matches on it.
     */
    private static final int RENLIAN_CODE = 100;
    private LoginPresenterImpl loginPresenter = null;
    /**
     * Button caption restored after each login attempt; set once in onCreate from App.isTest.
     */
    private String login_str = "";
    private AgreementsDialog agreementsDialog = null;

    /**
     * SharedPreferences key under which onLoginSuccess stores doctor.toString() and initData reads
     * it back with Gson.
     */
    public static final String GET_DOCTOR = "GET_DOCTOR";
    /**
     * Restored in initData; null if nothing was stored or parsing failed. Fingerprint login
     * requires it.
     */
    Doctor savedDoctor = null;
    private SharedPreferences sharedPreferences;
    private SetClientPresenterImpl setClientPresenter;
    //微信相关
    private IWXAPI api;//用于请求微信授权
    private String APP_ID = "YOUR_WECHAT_APP_ID";

    private CustomFingetDialog customDialog;
    /**
     * Package-visible so LoginActivity$$ViewBinder can assign them during ButterKnife.bind.
     */
    LinearLayout llLoginWx;
    EditText etUsername;
    EditText etPassword;
    Button btnLogin;
    TextView tvLoginForget;
    RelativeLayout activityLogin;
    TextView tvWx;
    TextView tvKjdl;//人脸识别
    private DaoMaster daoMaster;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before controlKeyboardLayout, initView and initData, which all dereference the
        // bound views.
        ButterKnife.bind(this);
        // Preferences file holding the push client id under the key clientid; read by the login
        // click, onLoginSuccess and onConfigMenOk.
        sharedPreferences = getSharedPreferences("clientid", Context.MODE_PRIVATE);
        if (App.isTest) {
            login_str = "登录/测试";
        } else {
            login_str = "登录";
        }
        btnLogin.setText(login_str);
        controlKeyboardLayout(activityLogin, btnLogin);
        loginPresenter = new LoginPresenterImpl(this);
        initView();
        initAgreement();
        initData();
        // Is_Same_Day holds a millisecond timestamp; the default 0L never matches today, so with
        // nothing stored the update check runs.
        long last = (long) BGSharedPreference.get(this, "Is_Same_Day", 0L);
        boolean sameDayOfMillis = TimeUtil.isSameDayOfMillis(last, new Date().getTime());
        //若不是同一天,则再次检查版本更新
        if (!sameDayOfMillis) {
            // The network version request is made only once the privacy policy has been accepted,
            // as Constant.isAllowPrivacyPolicy reports.
            if (Constant.isAllowPrivacyPolicy(this)) {
                Update update = new Update(this, false);
                update.getNetVersion();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Shows the agreement dialog while AGREEMENT_STATE is false. Back and outside taps are
     * disabled, so the user must accept or refuse.
     */
    private void initAgreement() {
        boolean isState = PreferenceUtils.getBoolean("AGREEMENT_STATE", false, this);
        if (!isState) {
            if (agreementsDialog == null) {
                agreementsDialog = new AgreementsDialog(this);
            }
            agreementsDialog.setCanceledOnTouchOutside(false);
            agreementsDialog.setCancelable(false);
            agreementsDialog.setUrl("https://portal.example/html-fwxy/index.html?articleId=dc60e5be-a730-40c4-aeab-887e4707334a");
            // A dialog that is already showing is dismissed first, so show is never called on a
            // visible dialog.
            AgreementsDialog dialog = agreementsDialog;
            if (dialog == null)
                return;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.show();
            // Accepting only dismisses the dialog; refusing also calls finishAffinity, which
            // closes this activity and those below it in the task.
            agreementsDialog.setIConsentLister(new AgreementsDialog.IConsentLister() {
                @Override
                public void onConsentClickLister() {
                    agreementsDialog.dismiss();
                }

                @Override
                public void refuse() {
                    agreementsDialog.dismiss();
                    LoginActivity.this.finishAffinity();
                }
            });
        }
    }

    /**
     * Restores savedDoctor, then branches on ESIT_FLAG. When it is false, an Automatic_Login date
     * fewer than 6 days old skips to HomeActivity. When it is true, the stored login name is
     * filled in and the fingerprint prompt starts if FINGER_FLAG and AGREEMENT_STATE are both set.
     */
    private void initData() {
        Log.i(TAG, "initData:");
        try {
            String doctorJson = (String) BGSharedPreference.get(this, GET_DOCTOR, "");
            savedDoctor = App.getmGson().fromJson(doctorJson, new TypeToken<Doctor>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }


        Boolean esit_flag = (Boolean) BGSharedPreference.get(this, "ESIT_FLAG", false);
        if (!esit_flag) {
            String last_date = (String) BGSharedPreference.get(this, "Automatic_Login", "");
            Log.i(TAG, "initData: " + last_date);
            if (!TextUtils.isEmpty(last_date)) {
                // The day difference decides auto-login: a result of 4 proceeds to HomeActivity,
                // while 6 or more falls through to the login form.
                int login_day = TimeUtil.differentDaysByMillisecond(TimeUtil.getDate(last_date), new Date());
                Log.i(TAG, "initData: " + login_day);
                if (login_day < 6) {
                    if (savedDoctor != null)
                        App.setDoctor(savedDoctor);
                    // Restores the selected project index stored under GET_PROJECT_INDEX,
                    // defaulting to 0.
                    App.project_index = (Integer) BGSharedPreference.get(this, "GET_PROJECT_INDEX", 0);
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("Auto", true);
                    startActivity(intent);
                    // finish does not return from initData; the code below still runs and fills
                    // the username on the finishing activity.
                    finish();
                }
            }

            if (savedDoctor == null) {
                Log.i(TAG, "initData: savedDoctor == null");
            } else {
                etUsername.setText(savedDoctor.getLoginName());
                String faceUserId = new XmlConfig(this).get("userid", "");  //用户信息
                if (!TextUtils.isEmpty(faceUserId)) {

                }
            }
        } else {
            if (savedDoctor != null) {
                etUsername.setText(savedDoctor.getLoginName());
                // FINGER_FLAG defaults to true, so the fingerprint prompt runs unless false was
                // stored explicitly.
                Boolean finger_flag = (Boolean) BGSharedPreference.get(this, "FINGER_FLAG", true);
                if (finger_flag && PreferenceUtils.getBoolean("AGREEMENT_STATE", false, this)) {
                    onFingerprint();
                }
            }
        }
        // Created last; onLoginSuccess and onConfigMenOk call setClient on it.
        setClientPresenter = new SetClientPresenterImpl(this);
    }

    /**
     * Starts fingerprint authentication and reports each outcome by toast. On success it does the
     * same persistence as password login (clears ESIT_FLAG and stamps Automatic_Login), then opens
     * HomeActivity with Auto=true.
     */
    private void onFingerprint() {
        FingerprintUtil.callFingerPrint(new FingerprintUtil.OnCallBackListenr() {
            AlertDialog dialog;

            @Override
            public void onSupportFailed() {
                showToast("当前设备不支持指纹");
                Log.i(TAG, "当前设备不支持指纹 ");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    handlerFinger.removeMessages(0);
                }
            }

            @Override
            public void onInsecurity() {
                showToast("当前设备未处于指纹保护中");
                Log.i(TAG, "当前设备未处于安全保护中: ");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    handlerFinger.removeMessages(0);
                }
            }

            @Override
            public void onEnrollFailed() {
                showToast("请到设置中设置指纹");
            }

            @Override
            public void onAuthenticationStart() {
                // The prompt dialog appears only once the utility reports that authentication has
                // started.
                showDiolog();
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                showToast(errString.toString());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    handlerFinger.removeMessages(0);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                // A non-matching finger only shows a toast; the prompt stays open for another try.
                showToast("解锁失败");
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                showToast(helpString.toString());
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                showToast("解锁成功");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    handlerFinger.removeMessages(0);
                }
                if (savedDoctor != null)
                    App.setDoctor(savedDoctor);
                BGSharedPreference.put(LoginActivity.this, "ESIT_FLAG", false);
                BGSharedPreference.put(LoginActivity.this, "Automatic_Login", String.valueOf(TimeUtil.getDateStr()));
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                intent.putExtra("Auto", true);
                startActivity(intent);
                finish();

            }
        });
    }


    /**
     * Builds a new CustomFingetDialog on each call and replaces customDialog. Its button cancels
     * the scan and stops handlerFinger's message loop.
     */
    private void showDiolog() {
        customDialog = new CustomFingetDialog(this);
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setClickCallback(new CustomFingetDialog.ClickCallback() {
            @Override
            public void onClick() {
                handlerFinger.removeMessages(0);
                FingerprintUtil.cancel();
                customDialog.dismiss();
            }
        });
        // The isFinishing check keeps a window from being shown for an activity that is closing.
        if (!isFinishing() && !customDialog.isShowing())
            customDialog.show();

    }

    private void initView() {
        // Underlines the tvWx label and smooths its edges.
        tvWx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvWx.getPaint().setAntiAlias(true);
    }


    /**
     * @param root         最外层布局，需要调整的布局
     * @param scrollToView 被键盘遮挡的scrollToView , 活动给定位的view
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        // On every global layout, measures how much of the root is hidden below the visible window
        // frame; more than 200 px is taken to mean the keyboard is up.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被遮挡的高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;

                Log.i(TAG, "bottom: " + rect.bottom + "-rootInvisibleHeight:" + rootInvisibleHeight);

                //若不可视区域高度大于200，则键盘显示
                if (rootInvisibleHeight > 200) {
                    //获取scrollToView在窗体的坐标,location[0]为x坐标，location[1]为y坐标
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域
                    int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    Log.i(TAG, "高度：" + scrollHeight);
                    // Uses scrollBy, so offsets add up. For example, a button bottom at 1500 with
                    // a visible bottom at 1200 scrolls by 300; on the next pass the button sits at
                    // 1200 and the scroll adds 0.
                    root.scrollBy(0, scrollHeight);
                } else {
                    //键盘隐藏
                    Log.i(TAG, "onGlobalLayout:else ");
                    // Keyboard gone: the scroll resets to the origin, which undoes every scrollBy
                    // offset added so far.
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    public void onLoginBefore() {
        T.testLog(LoginActivity.class, "onLoginBefore()");
        btnLogin.setText("登录中...");
        // The progress dialog is closed again by DialogUtil.closeDialog in onLoginSuccess,
        // onLoginFail and onLoginError.
        DialogUtil.showRoundProcessDialog(this);

    }

    @Override
    public void onLoginSuccess(final Doctor doctor) {

        // These three keys are what initData reads on the next launch to decide on auto-login.
        BGSharedPreference.put(this, GET_DOCTOR, doctor.toString());
        BGSharedPreference.put(this, "ESIT_FLAG", false);
        BGSharedPreference.put(this, "Automatic_Login", String.valueOf(TimeUtil.getDateStr()));
        App.doctor = doctor;
        btnLogin.setText(login_str);

        DialogUtil.closeDialog();
        // Both branches navigate the same way; the only difference is that a stored client id is
        // first registered for the user through setClient.
        if (sharedPreferences.contains("clientid")) {

            String clientid = sharedPreferences.getString("clientid", "");
            setClientPresenter.setClient(App.getDoctor().getUserId(), clientid);
            // Exactly one project goes straight to HomeActivity; zero or several go to
            // SelectProjectActivity.
            if (App.getDoctor().getProject().size() == 1) {
                startActivity(new Intent(this, HomeActivity.class));
            } else {
                startActivity(new Intent(this, SelectProjectActivity.class).putExtra("true", true));
            }
            finish();
        } else {

            if (App.getDoctor().getProject().size() == 1) {
                startActivity(new Intent(this, HomeActivity.class));
            } else {
                startActivity(new Intent(this, SelectProjectActivity.class).putExtra("true", true));
            }
            finish();
        }
    }

    @Override
    public void onLoginLater() {

    }

    @Override
    public void onSendOk(String msg) {
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSendNo(String msg) {
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: " + resultCode);
        // Result of the OpenglActivity launch: RESULT_OK opens HomeActivity with Auto=true, and
        // any other result sets App's doctor to null.
        if (requestCode == RENLIAN_CODE) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("Auto", true);
                startActivity(intent);
                finish();
            } else {
                App.setDoctor(null);
            }
        }
    }

    private void saveData(Doctor doctor) {
        new DaoMaster(App.context.getDevOpenHelper().getWritableDb()).newSession();
    }


    @Override
    public void onLoginFail(String msg) {
        btnLogin.setText(login_str);
        DialogUtil.closeDialog();
        T.showToast(this, msg);
    }

    @Override
    public void onLoginError(String msg) {
        T.showToast(this, msg);
        btnLogin.setText(login_str);
        DialogUtil.closeDialog();
    }


    Handler handler = new Handler();
    private int recLen = 60;


    Runnable runnable = new Runnable() {
        @Override
        public void run() {
        }
    };


    /**
     * Single click handler for the five views bound in LoginActivity$$ViewBinder, switched on the
     * view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_login_wx:    //微信登录
                // The WeChat API is created and registered on the first tap and reused after that.
                if (api == null) {
                    api = WXAPIFactory.createWXAPI(this, APP_ID, false);
                    //用于向微信注册app
                    api.registerApp(APP_ID);
                }
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(this, "没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "正在连接微信登录...", Toast.LENGTH_SHORT).show();
                    //向微信发送授权请求
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    // Only sends the request; nothing in this class receives the authorization
                    // result.
                    api.sendReq(req);
                }


                break;

            case R.id.btn_login:
                // An empty string is passed when no client id has been stored.
                String clientid = sharedPreferences.getString("clientid", "");
                loginPresenter.Login(etUsername.getText().toString(), etPassword.getText().toString(), clientid);
                break;
            case R.id.tv_login_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.tv_kjdl:
                // A non-empty userid in the face library's XmlConfig is the only condition for
                // launching face login.
                String faceUserId = new XmlConfig(this).get("userid", "");  //用户信息
                if (!TextUtils.isEmpty(faceUserId)) {     //已录入人脸
                    Map<String, Object> resolution = new HashMap<>();
                    resolution.put("width", 1080);
                    resolution.put("height", 1920);
                    // Started for a result so that onActivityResult can act on RENLIAN_CODE.
                    startActivityForResult(new Intent(this, OpenglActivity.class).
                            putExtra("isStartRecorder", false).
                            putExtra("is3DPose", false).
                            putExtra("isdebug", false).
                            putExtra("ROIDetect", false).
                            putExtra("is106Points", false).
                            putExtra("isBackCamera", false).
                            putExtra("faceSize", 200).
                            putExtra("interval", 100).
                            putExtra("resolution", (Serializable) resolution).
                            putExtra("isFaceProperty", false).
                            putExtra("isOneFaceTrackig", false).
                            putExtra("userid", faceUserId).
                            putExtra("trackModel", ""), RENLIAN_CODE);

                } else {
                    Toast.makeText(this, "人脸未录入，暂不能使用人脸登录功能", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_zwdl:  //指纹登录
                // Fingerprint login needs a restored savedDoctor, because success installs it as
                // the current doctor.
                if (savedDoctor != null) {
                    onFingerprint();
                } else {
                    showToast("没有用户信息，请先登录");
                }
                break;

        }
    }


    /**
     * Each message 0 posts another one 100 ms later, so once started the loop runs until
     * removeMessages(0) is called, as the fingerprint dialog handlers do.
     */
    private Handler handlerFinger = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                handlerFinger.sendEmptyMessageDelayed(0, 100);
            }
        }
    };

    @Override
    public void setClientSucces() {
        T.testToast(this, "推送设置成功");
    }

    @Override
    public void setClientFail(String msg) {
        T.testToast(this, msg);
    }

    /*
    启动指纹消息循环
     */
    private void initView(View v) {

        // Starts the handlerFinger loop described above.
        handlerFinger.sendEmptyMessageDelayed(0, 100);

    }

    /**
     * With the config loaded, registers the stored client id if there is one, then opens
     * SelectProjectActivity and closes this screen in both cases.
     */
    @Override
    public void onConfigMenOk(RAConfig configMenuModel, String localversion) {
        if (sharedPreferences.contains("clientid")) {
            String clientid = sharedPreferences.getString("clientid", "");
            setClientPresenter.setClient(App.getDoctor().getUserId(), clientid);
            startActivity(new Intent(this, SelectProjectActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, SelectProjectActivity.class));
            finish();
        }
    }

    @Override
    public void onFailConfigMen(String msg) {
        // Only shows a toast; the user stays on the login screen.
        Toast.makeText(this, "配置拉取失败", Toast.LENGTH_SHORT).show();
    }
}
