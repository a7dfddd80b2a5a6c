/*
 * Read-only row showing a title and a content string. The constructors only forward to
 * BaseShowView. initLayout inflates the layout and makes the content EditText non-focusable, so
 * its text changes only through setOnlyTitle and setOnlyContent, not through typing.
 */
package com.chen.parsecolumnlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;

/**
 * 此控件作用: 只读显示标题和内容
 */

public class ChShowTitle extends BaseShowView {
    private EditText et_content ;

    public ChShowTitle(Context context) {
        super(context);
    }

    public ChShowTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChShowTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initLayout(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_chedittext_text, this);
        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
        et_content = (EditText) mRootView.findViewById(R.id.et_content);
        // Turning off clicks and both focus modes keeps taps from focusing the field or raising
        // the keyboard.
        et_content.setClickable(false);
        et_content.setFocusableInTouchMode(false);
        et_content.setFocusable(false);
    }

    public void setOnlyTitle(String title) {
        tv_title.setText(title);
    }

    public void setOnlyContent(String content) {
        et_content.setText(content);
        et_content.setClickable(false);
    }
}
