/*
 * An empty activity that only runs the base onCreate and sets no layout.
 */
package com.lordator.crb_new.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class TestActivity2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
