/*
 * Builds a variant of the information dialog that is 90% of the screen width and uses
 * dialog_custom_des2. It adds an optional IIKnow callback that only the tv_exit button triggers.
 */
package com.lordator.crb_new.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lordator.crb_new.R;
import com.flyco.dialog.widget.base.BaseDialog;

public class CustomDialogDes2 extends BaseDialog<CustomDialogDes2> {

    private ImageView tv_cancel;
    private Button tv_exit;
    private Context context;

    /**
     * Optional. When it is null, the button just dismisses the dialog like the close image does.
     */
    private IIKnow iiKnow;

    public void setIiKnow(IIKnow iiKnow) {
        this.iiKnow = iiKnow;
    }

    public CustomDialogDes2(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView() {
        widthScale(0.90f);
        View view = View.inflate(context, R.layout.dialog_custom_des2, null);
        tv_cancel = (ImageView) view.findViewById(R.id.iv_chacha);
        tv_exit = (Button) view.findViewById(R.id.tv_exit);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // The close image dismisses without calling iiKnow, so onOK means the user pressed the
        // button.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and onOK runs afterwards, so the callback runs
                // while the dialog is already closing.
                dismiss();
                if (iiKnow != null) {
                    iiKnow.onOK();
                }
            }
        });
    }

    public interface IIKnow {
        void onOK();
    }

}
