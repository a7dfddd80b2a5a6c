/*
 * getView() must run before onDrag() or onLoading(), because only getView() creates the spinner
 * and text views those two update. The context passed to the public constructor is not used.
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

/**
 * Stand-in for SpringView's AliHeader: a spinner while refreshing and, when isShowText is true, a
 * line telling whether releasing refreshes. The views are built in code.
 */
public class AliHeader implements SpringView.DragHander {
    private final boolean isShowText;
    private final String pullText;
    private final String releaseText;
    private final String loadingText;
    private ProgressBar progress;
    private TextView text;

    public AliHeader(Context context, boolean isShowText) {
        this(isShowText, "下拉刷新", "释放刷新", "正在刷新...");
    }

    protected AliHeader(boolean isShowText, String pullText, String releaseText, String loadingText) {
        this.isShowText = isShowText;
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.loadingText = loadingText;
    }

    @Override
    public View getView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        layout.addView(progress);
        text = new TextView(context);
        text.setTextColor(Color.GRAY);
        text.setPadding(20, 0, 0, 0);
        text.setVisibility(isShowText ? View.VISIBLE : View.GONE);
        layout.addView(text);
        return layout;
    }

    @Override
    public void onDrag(boolean ready) {
        progress.setVisibility(View.GONE);
        text.setText(ready ? releaseText : pullText);
    }

    @Override
    public void onLoading() {
        progress.setVisibility(View.VISIBLE);
        text.setText(loadingText);
    }
}
