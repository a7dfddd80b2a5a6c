package com.lordator.crb_new.base;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hook for a screen's shared event setup; a subclass calls it itself once its views exist.
     */
    protected void initEventBase() {
    }

    /**
     * Colours the status bar with the colour resource colorRes, darkened by alpha (0 keeps the
     * colour, 255 gives black).
     */
    public void setStatuColor(int colorRes, int alpha) {
        int color = ContextCompat.getColor(this, colorRes);
        float keep = 1 - alpha / 255f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
    }
}
