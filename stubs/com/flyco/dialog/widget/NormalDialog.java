package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Stand-in for FlycoDialog's NormalDialog: a title (default "温馨提示", hidden by
 * isTitleShow(false)), the content text and a row of buttons (default "取消", "确定"). A tap on
 * button i calls the i-th listener given to setOnBtnClickL; a button without a listener closes the
 * dialog. style(0) aligns the title and content left under a line of titleLineHeight, style(1)
 * centres them without the line. The views are built in code.
 */
public class NormalDialog extends BaseDialog<NormalDialog> {
    private TextView titleView;
    private View titleLine;
    private TextView contentView;
    private LinearLayout buttonRow;
    private boolean titleShow = true;
    private String content = "";
    private int style = 0;
    private float titleLineHeightDp = 1f;
    private float titleTextSizeSp = 22f;
    private String[] btnTexts = {"取消", "确定"};
    private OnBtnClickL[] listeners = new OnBtnClickL[0];

    public NormalDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    public NormalDialog isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    public NormalDialog titleLineHeight(float titleLineHeightDp) {
        this.titleLineHeightDp = titleLineHeightDp;
        return this;
    }

    public NormalDialog titleTextSize(float titleTextSizeSp) {
        this.titleTextSizeSp = titleTextSizeSp;
        return this;
    }

    public NormalDialog btnText(String... btnTexts) {
        this.btnTexts = btnTexts;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The background here is a flat colour with square corners. FlycoDialog's NormalDialog
        // draws its background with rounded corners.
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setText("温馨提示");
        titleView.setTextColor(Color.parseColor("#222222"));
        titleView.setPadding(dp(15), dp(15), dp(15), dp(5));
        root.addView(titleView);
        titleLine = new View(context);
        titleLine.setBackgroundColor(Color.parseColor("#61AEDC"));
        root.addView(titleLine);
        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#383838"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        contentView.setPadding(dp(15), dp(15), dp(15), dp(15));
        root.addView(contentView);
        buttonRow = new LinearLayout(context);
        root.addView(buttonRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(45)));
        return root;
    }

    @Override
    public void setUiBeforShow() {
        int gravity = style == 1 ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
        titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        titleView.setGravity(gravity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeSp);
        titleLine.setVisibility(titleShow && style != 1 ? View.VISIBLE : View.GONE);
        titleLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.max(1, dp(titleLineHeightDp))));
        contentView.setGravity(gravity);
        contentView.setText(content);
        buttonRow.removeAllViews();
        // This builds one button for each text, with no limit. FlycoDialog shows btnNum buttons
        // instead, one to three and two by default, however many texts are given.
        for (int i = 0; i < btnTexts.length; i++) {
            final int index = i;
            TextView button = new TextView(getContext());
            button.setText(btnTexts[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.parseColor("#8A000000"));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttonRow.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
