/*
 * Shows a single guide screen built from its layout, which closes when its button is pressed.
 */
package com.lordator.crb_new.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;

/**
 * 新手指引：首次进入首页时显示一次（见HomeActivity.isFrist），点"我知道了"关闭
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        findViewById(R.id.btn_help_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes this screen and returns to the one below it.
                finish();
            }
        });
    }
}
