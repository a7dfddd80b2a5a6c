/*
 * Shows the logged-in doctor's name, login name and head picture, opens the rename screen, and
 * logs out. onResume refills the fields from App.getDoctor each time the screen comes back, so a
 * name changed on UpdateUserNameActivity appears at once. Logout clears the stored doctor and
 * saved logins, opens the login screen, and returns EXIT_CODE to its caller.
 */
package com.lordator.crb_new.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.BGSharedPreference;
import com.lordator.crb_new.db.dao.DaoMaster;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.ui.widget.HeadView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人资料：头像、姓名（点击修改）、登录账号，以及退出登录
 */
public class UserDetilsActivity extends BaseActivity {
    /**
     * HomeActivity收到此结果码即关闭
     */
    public static final int EXIT_CODE = 1000;
    private HeadView mHeadView;
    private CircleImageView userImage;
    private TextView tvName;
    private TextView tvLoginName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detils);
        mHeadView = (HeadView) findViewById(R.id.mHeadView);
        userImage = (CircleImageView) findViewById(R.id.user_image);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvLoginName = (TextView) findViewById(R.id.tv_login_name);
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从修改姓名页返回时刷新
        Doctor doctor = App.getDoctor();
        // With no doctor stored, the fields keep whatever the layout shows.
        if (doctor != null) {
            tvName.setText(doctor.getRealName());
            tvLoginName.setText(doctor.getLoginName());
            // The default head is used both while the picture loads and when it fails.
            App.context.getPicasso().load(doctor.getHeadImg())
                    .placeholder(R.mipmap.head_portrait_right)
                    .error(R.mipmap.head_portrait_right)
                    .into(userImage);
        }
    }

    private void initEvent() {
        mHeadView.setOnHeadViewClickListener(new HeadView.Action1() {
            @Override
            public void onClick(ImageView view) {
                finish();
            }
        });
        findViewById(R.id.ll_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserDetilsActivity.this, UpdateUserNameActivity.class));
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    /**
     * 退出登录：清除当前医生，下次启动不再自动登录（ESIT_FLAG），回到登录页并删除保存的登录，通知首页关闭
     */
    private void logout() {
        // Clears the current doctor first and sets ESIT_FLAG so no automatic login happens on the
        // next start.
        App.setDoctor(null);
        BGSharedPreference.put(this, "ESIT_FLAG", true);
        BGSharedPreference.put(this, "GET_PROJECT_INDEX", 0);
        startActivity(new Intent(this, LoginActivity.class));
        // Deletes every saved login row through a new session on the writable database.
        new DaoMaster(App.context.getDevOpenHelper().getWritableDatabase()).newSession().getSaveLoginDao().deleteAll();
        // The result has to be set before finish so the calling screen receives EXIT_CODE.
        setResult(EXIT_CODE);
        finish();
    }
}
