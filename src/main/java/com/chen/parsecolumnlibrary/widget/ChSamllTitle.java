/*
 * Shows a small title row on top of BaseShowView. initLayout inflates the title layout into this
 * view and fills the inherited tv_title and view_parent fields. setTitle requires the inherited
 * viewColumn, set through setData, to be present before it writes the text.
 */
package com.chen.parsecolumnlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;

import java.util.Objects;

public class ChSamllTitle extends BaseShowView {
    private View mRootView = null;

    public ChSamllTitle(Context context) {
        super(context);
    }

    public ChSamllTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChSamllTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void initLayout(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_samll_title, this);

        tv_title = mRootView.findViewById(R.id.tv_title);
        view_parent = mRootView.findViewById(R.id.ll_parent);

    }



    /**
     * 设置标题
     *
     * @param title
     */
    @Override
    public void setTitle(String title) {
        // Throws NullPointerException with this message if setData has not run, even though the
        // title text itself does not use viewColumn.
        Objects.requireNonNull(viewColumn, "数据为null，您要先设置数据 setData");
        tv_title.setText(title);
    }


}
