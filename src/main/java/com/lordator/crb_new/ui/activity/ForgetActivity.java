/*
 * Runs the forgot-password screen: the user enters a phone number, requests a code, then submits
 * the code together with the etPhoneNewCode text through ForgetPresenterImpl. The presenter
 * answers through the ForgetView callbacks: showLoading(1) starts a one-second countdown on the
 * send-code button, onSucess stores the expected code, and onError or closeLoading make the button
 * clickable again. Submission goes ahead only when the typed code equals the stored one.
 */
package com.lordator.crb_new.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.mvp.presenter.Impl.ForgetPresenterImpl;
import com.lordator.crb_new.mvp.view.ForgetView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * description：忘记密码
 */
public class ForgetActivity extends BaseActivity implements ForgetView {

    ImageView ivTopBack;
    TextView tvTopTitle;
    EditText etPhoneNumber;
    Button btnVerification;
    EditText etPhoneCode;
    EditText etPhoneNewCode;
    Button btnFgPhoneNext;
    private ForgetPresenterImpl forgetPresenterImple;
    private Timer timer;
    /**
     * Ticks handled so far in the current countdown; it is reset to 0 when the countdown ends.
     */
    private int count = 0;
    /**
     * Expected code received through onSucess, and null until then.
     */
    String newColde;
    // 创建一个Handler
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows 60-count before incrementing. The first tick shows 60 and the 61st shows 0. On
            // the 62nd tick the computed -1 is replaced by 再次获取 in the same call, so the button
            // stays blocked for about 61 seconds.
            btnVerification.setText(60-count+"");
            count++;
            T.testLog(ForgetActivity.class,"count:"+count);
            if(count==62){
                btnVerification.setText("再次获取");
                btnVerification.setClickable(true);
                count=0;
                // Cancelling and nulling the timer lets the next showLoading(1) create a fresh
                // Timer, since a cancelled Timer cannot schedule again.
                timer.cancel();
                timer=null;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {

    }

    private void initData() {
        tvTopTitle.setText("忘记密码");
    }

    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.iv_top_back) {
            finish();
        } else if (id == R.id.btn_verification) {
            // The button is disabled before the request so repeated taps cannot send several
            // codes; onError or closeLoading re-enable it.
            btnVerification.setClickable(false);
            if(forgetPresenterImple ==null){
                forgetPresenterImple = new ForgetPresenterImpl(this);
            }
            Log.i("jsc", "onClick: ");
            forgetPresenterImple.sendVerificationCode(etPhoneNumber.getText().toString());

        } else if (id == R.id.btn_fg_phone_next) {
            if(forgetPresenterImple ==null){
                forgetPresenterImple = new ForgetPresenterImpl(this);
            }
            // equals against a null newColde is false, so until a code has been received this
            // branch always shows the toast.
            if(etPhoneCode.getText().toString().equals(newColde)){
                forgetPresenterImple.commit(etPhoneNumber.getText().toString(),etPhoneCode.getText().toString(),etPhoneNewCode.getText().toString());
            }else {
                Toast.makeText(this,"请输入正确的验证码！",Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onSucess(String success) {
        Log.i("jsc", "onSucess");
        newColde=success;
    }

    @Override
    public void onError(String error) {
        T.showToast(this,error);
        btnVerification.setClickable(true);
    }
    @Override
    public void showLoading(int  type) {
        Log.i("jsc", "showLoading()"+type);
        // Only type 1 starts the countdown. The first tick fires at once and the rest follow every
        // second.
        if(type == 1){
            if(timer==null){
                timer= new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1*1000);
        }

    }

    @Override
    public void closeLoading() {
        btnVerification.setClickable(true);
    }
}
