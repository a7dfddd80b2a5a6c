/*
 * Hosts a non-cancelable update dialog with bounce-in and slide-out animations and reacts to its
 * two callbacks. Choosing to update fetches the server version through a lazily created Update,
 * which reports back through this activity as its network callback. Choosing not to update
 * dismisses the dialog and closes the activity one second later. Destroying the activity clears
 * App.isForceUpdate.
 */
package com.lordator.crb_new.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.common.Constant;
import com.lordator.crb_new.common.Update;
import com.lordator.crb_new.ui.widget.CustomDialog;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;

public class UpdateDialogActivity extends Activity implements CustomDialog.updateCallback, Update.NetWorkCallBack {

    CustomDialog customDialog;
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;
    private Update update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//1.初始化窗口特征
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_update_dialog);
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();

        showDiolog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("Marshmallow", "onStart()");
    }

    private void showDiolog() {
        customDialog = new CustomDialog(this);
        customDialog.setUpdateCallback(this);
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.showAnim(mBasIn).dismissAnim(mBasOut);
        // Show is skipped when the activity is already finishing, so no dialog is put up for a
        // closing window.
        if (!this.isFinishing() && !customDialog.isShowing()) {
            customDialog.show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.isForceUpdate = false;
        // The dialog is dismissed here so it doesn't stay attached after its activity goes.
        customDialog.dismiss();
    }

    @Override
    public void onUpdate() {
        if (update == null)
            update = new Update(this, true);
        update.setNetWorkCallBack(this);
        update.setNoShowDialog(true);
        // The version request is made only when the privacy policy check passes, and otherwise
        // this tap does nothing further.
        if (Constant.isAllowPrivacyPolicy(this))
            update.getNetVersion();
    }

    @Override
    public void noUpdate() {
        customDialog.dismiss();

        // Finishing waits 1000 ms after the dismiss, which gives the exit animation time to run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdateDialogActivity.this.finish();
            }
        }, 1000);
    }
}
