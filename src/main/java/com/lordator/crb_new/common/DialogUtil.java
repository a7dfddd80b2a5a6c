package com.lordator.crb_new.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The app's one round progress dialog: showing a new one closes the previous. The back key
 * closes it, a touch outside does not.
 */
public class DialogUtil {

    private static Dialog dialog;

    /**
     * Needs an activity that is not finishing; otherwise nothing is shown.
     */
    public static void showRoundProcessDialog(Context context) {
        closeDialog();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the activity's window is already gone
                e.printStackTrace();
            }
        }
        dialog = null;
    }
}
