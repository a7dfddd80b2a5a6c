package com.facepp.library;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Face++ face-tracking camera screen, which is not rebuilt here: with no camera
 * it ignores its extras and finishes at once with RESULT_CANCELED.
 */
public class OpenglActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
