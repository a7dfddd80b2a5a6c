/*
 * Abstract LinearLayout base for read-only column views. Its constructor calls the subclass's
 * initLayout, which is expected to assign tv_title and view_parent. setData must precede setTitle,
 * since setTitle reads the required flag from the stored ViewColumn.
 */
package com.chen.parsecolumnlibrary.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.ViewColumn;

import java.util.Objects;

public abstract class BaseShowView extends LinearLayout {

    protected View mRootView = null;
    protected TextView tv_title;
    protected View view_parent;
    protected int isRequired;

    public BaseShowView(Context context) {
        this(context, null);
    }

    public BaseShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initLayout runs before the subclass's own field initializers, so any value it assigns to
        // a subclass field that has an initializer is overwritten afterwards.
        initLayout(context);
    }

    ViewColumn viewColumn;

    public void setData(ViewColumn viewColumn) {
        this.viewColumn = viewColumn;
    }

    public void setTitle(String title) {
        // Throws NullPointerException with this message when setData has not been called.
        Objects.requireNonNull(viewColumn, "数据为null，您要先设置数据 setData");
        isRequired = viewColumn.getIsRequired();
        // Only a flag of 1 adds the asterisk markup after the title.
        if (isRequired == 1) {
            tv_title.setText(title + Html.fromHtml("<font color='red'>*</font> "));
        } else {
            tv_title.setText(title);
        }
    }

    public String getTitle() {
        return tv_title.getText().toString();
    }

    public void setChildColor() {
        view_parent.setBackgroundColor(getResources().getColor(R.color.child_background));
    }

    abstract protected void initLayout(Context context);
}
