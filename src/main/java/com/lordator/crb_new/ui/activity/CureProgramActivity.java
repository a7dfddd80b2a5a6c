/*
 * Opens the cure program screen by inflating its layout, with no further setup or event handling.
 */
package com.lordator.crb_new.ui.activity;

import android.os.Bundle;

import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;

public class CureProgramActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cure_program);
    }
}
