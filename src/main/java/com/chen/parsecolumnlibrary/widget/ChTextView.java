/*
 * Title-only row in a form: it shows a column's name, marked when the column is required, and
 * holds no input value. setData must run before setTitle and getMatchId, because both read the
 * stored ViewColumn.
 */
package com.chen.parsecolumnlibrary.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.ViewColumn;
import com.chen.parsecolumnlibrary.interfaces.IShowUI;

public class ChTextView extends LinearLayout implements IShowUI {
    ViewColumn viewColumn;
    private int isRequired;
    private View mRootView = null;
    private TextView tv_title;
    private RelativeLayout rl_parent;
    public ChTextView(Context context) {
        this(context, null);
    }

    public ChTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_chtextview, this);
        tv_title = mRootView.findViewById(R.id.tv_title);
        rl_parent = mRootView.findViewById(R.id.rl_parent);
    }

    public ChTextView setTitle(String title) {
        // A flag of exactly 1 marks the column required; any other number shows the plain title.
        isRequired = viewColumn.getIsRequired();
        if (isRequired == 1) {
            tv_title.setText(title + Html.fromHtml("<font color='red'>*</font> "));
        } else
            tv_title.setText(title);
        return this;
    }

    public void setData(ViewColumn viewColumn) {
        this.viewColumn = viewColumn;
    }

    /**
     * Returns the displayed text, so a required title comes back with its marker appended.
     */
    public String getTitle() {
        return tv_title.getText().toString();
    }

    @Override
    public String getMatchId() {
        return viewColumn.getId();
    }

    public void setChildColor() {
        // Child rows use a separate background color from resources.
        rl_parent.setBackgroundColor(getResources().getColor(R.color.child_background));
    }
}
