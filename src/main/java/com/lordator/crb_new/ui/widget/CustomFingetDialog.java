/*
 * Builds a dialog that is 85% of the screen width and shows layout_fingerprint. Only its cancel
 * text view is looked up and wired. Each step of onCreateView, show and setUiBeforShow is logged
 * under the tag "jsc", which shows the order of the calls. Cancel goes to a ClickCallback when one
 * is set; otherwise the dialog dismisses itself.
 */
package com.lordator.crb_new.ui.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordator.crb_new.R;
import com.flyco.dialog.widget.base.BaseDialog;

public class CustomFingetDialog extends BaseDialog<CustomFingetDialog> {

    private TextView tv_cancel,tv_exit;
    private ClickCallback clickCallback;
    private Context context;
    ImageView image;
    private GetImageCallback getImageCallback;

    public void setGetImageCallback(GetImageCallback getImageCallback) {
        this.getImageCallback = getImageCallback;
    }

    public CustomFingetDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public View onCreateView() {
        Log.i("jsc", "onCreateView: ");
        widthScale(0.85f);
        View view = View.inflate(context, R.layout.layout_fingerprint, null);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        return view;
    }

    @Override
    public void show() {
        // Overridden only to log before handing over to BaseDialog's show.
        Log.i("jsc", "show: ");
        super.show();

    }

    @Override
    public void setUiBeforShow() {
        Log.i("jsc", "setUiBeforShow: ");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a callback is set, the dialog stays open after cancel; the callback has to
                // dismiss it if that is wanted.
                if (clickCallback != null) {
                    clickCallback.onClick();
                } else {
                    dismiss();
                }
            }
        });
    }





 /**
  * Replaces the default dismiss behaviour of the cancel button.
  */
 public interface ClickCallback{
        void onClick();
    }
     /**
      * Receives an ImageView. The instance is held in getImageCallback through its setter.
      */
     public interface  GetImageCallback{
        void onClick(ImageView image);
    }

}
