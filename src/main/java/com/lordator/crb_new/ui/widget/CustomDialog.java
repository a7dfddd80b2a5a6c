/*
 * Builds a flyco BaseDialog that is 85% of the screen width and has two text buttons. onCreateView
 * inflates dialog_custom and keeps both views. setUiBeforShow, the BaseDialog hook that runs
 * before showing, then wires their clicks.
 */
package com.lordator.crb_new.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lordator.crb_new.R;
import com.flyco.dialog.widget.base.BaseDialog;

public class CustomDialog  extends BaseDialog<CustomDialog> {

    private TextView tv_cancel,tv_exit;
    private updateCallback updateCallback;
    private Context context;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setUpdateCallback(updateCallback updateCallback) {
        this.updateCallback = updateCallback;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View view = View.inflate(context, R.layout.dialog_custom, null);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // Cancel does not close the dialog itself. It only runs updateCallback, when one is set,
        // so the callback decides whether the dialog goes away.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (updateCallback != null) {
                    updateCallback.onUpdate();
                }
            }
        });

        // Exit only dismisses and never reaches updateCallback.
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface updateCallback{
        void onUpdate();
    }
}
