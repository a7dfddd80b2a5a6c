/*
 * Builds an information dialog that is 85% of the screen width and uses dialog_custom_des. Both of
 * its controls, the iv_chacha image and the tv_exit button, just dismiss it and report nothing to
 * the caller.
 */
package com.lordator.crb_new.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lordator.crb_new.R;
import com.flyco.dialog.widget.base.BaseDialog;

public class CustomDialogDes extends BaseDialog<CustomDialogDes> {

    /**
     * tv_cancel holds the ImageView found as iv_chacha, and tv_exit holds a Button; the casts in
     * onCreateView must match these layout types.
     */
    private ImageView tv_cancel;
    private Button tv_exit;
    private Context context;

    public CustomDialogDes(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View view = View.inflate(context, R.layout.dialog_custom_des, null);
        tv_cancel = (ImageView) view.findViewById(R.id.iv_chacha);
        tv_exit = (Button) view.findViewById(R.id.tv_exit);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // The image and the button behave identically; each one only dismisses.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
