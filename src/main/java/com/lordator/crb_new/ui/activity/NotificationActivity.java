/*
 * Plain notification screen whose only behaviour is closing itself when the header's left button
 * is pressed; it finds its header with findViewById instead of a generated binder.
 */
package com.lordator.crb_new.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.ui.widget.HeadView;

public class NotificationActivity extends BaseActivity {

    private HeadView mHeadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        mHeadView = (HeadView) findViewById(R.id.mHeadView);
        mHeadView.setOnHeadViewClickListener(new HeadView.Action1() {

            @Override
            public void onClick(ImageView ivleft) {
                finish();
            }
        });
    }
}
