/*
 * Provides a placeholder for empty content: a LinearLayout that inflates layout_common_emptydata
 * into itself and exposes setters for its icon and description. Tapping the icon calls
 * EmptyDataViewClick.refresh when a listener is set, so the icon also works as a retry control.
 * Every constructor chains to the three-argument one, so init runs exactly once per instance and
 * the setters can be used straight after construction.
 */
package com.lordator.crb_new.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordator.crb_new.R;

public class EmptyDataView extends LinearLayout {

    private ImageView mIvEmptyIcon;
    private TextView mTvEmptyDescription;
    private View mContainLayout;
    private EmptyDataViewClick emptyDataViewClick;

    public EmptyDataView(Context context) {
        // Delegates with null attributes, and the next constructor adds a zero default style, so
        // code-built and XML-built instances share init.
        this(context, null);
    }

    public EmptyDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setEmptyDataViewClick(EmptyDataViewClick emptyDataViewClick) {
        this.emptyDataViewClick = emptyDataViewClick;
    }

    public void init(Context context) {
        // Passing this view as the root attaches the inflated children to it and returns the root,
        // so mContainLayout is this EmptyDataView itself.
        mContainLayout = LayoutInflater.from(context).inflate(R.layout.layout_common_emptydata, EmptyDataView.this);
        mIvEmptyIcon = ((ImageView) ById(R.id.iv_empty_icon));
        mTvEmptyDescription = ((TextView) ById(R.id.tv_empty_description));
        mIvEmptyIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyDataViewClick != null) {
                    emptyDataViewClick.refresh();
                }
            }
        });
    }

    /**
     * Looks up children inside the inflated content; it relies on init having set mContainLayout
     * first.
     */
    private View ById(int id) {
        return mContainLayout.findViewById(id);
    }


    public void setIvEmptyIcon(Drawable drawable) {
        mIvEmptyIcon.setImageDrawable(drawable);
    }


    public void setmTvEmptyDescription(String msg) {
        mTvEmptyDescription.setText(msg);
    }


    public interface EmptyDataViewClick {
        void refresh();
    }
}
