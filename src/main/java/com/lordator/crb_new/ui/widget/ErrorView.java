/*
 * Provides an error placeholder: a RelativeLayout that inflates layout_common_error into itself
 * and holds a description text, an icon and a refresh text. A tap on the refresh text is passed on
 * to onRefreshLinstener, with the tapped view, when a listener is set. Each constructor calls its
 * matching super constructor and then init, so the views and the click handler exist as soon as
 * the object is built. The text styling setters return this so calls can chain, and they are
 * private, so only this class can call them.
 */
package com.lordator.crb_new.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordator.crb_new.R;

public class ErrorView extends RelativeLayout {

    private TextView tv_error_description, tv_error_refresh;
    private ImageView iv_error_icon;
    private onRefreshLinstener onRefreshLinstener;
    private View mContainLayout;


        public ErrorView(Context context) {
        super(context);
            init(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private View ById(int id) {
        return mContainLayout.findViewById(id);
    }

    private void init(Context context) {
        // Inflating into this view makes mContainLayout the ErrorView itself, so ById searches the
        // inflated children.
        mContainLayout = LayoutInflater.from(context).inflate(R.layout.layout_common_error,ErrorView.this);
        tv_error_description=  ((TextView) ById(R.id.tv_error_description));
        iv_error_icon =  ((ImageView) ById(R.id.iv_error_icon));
        tv_error_refresh =  ((TextView) ById(R.id.tv_error_refresh));
        // Has to run after the lookups above, because it sets a listener on tv_error_refresh.
        initEvent();
    }

    private void initEvent() {
        tv_error_refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The listener is read at click time, so it may be set after construction;
                    // with none set, the tap does nothing.
                    if (onRefreshLinstener!=null){
                        onRefreshLinstener.onRefresh(v);
                    }
            }
        });
    }


    public void setOnRefreshLinstener(ErrorView.onRefreshLinstener onRefreshLinstener) {
        this.onRefreshLinstener = onRefreshLinstener;
    }

    /**
     * Returns this so calls chain, for example
     * setErrorDescription(text).setErrorDescriptionColor(color).
     */
    private ErrorView setErrorDescription(String description) {
        tv_error_description.setText(description);
        return this;
    }

    /**
     * TextView.setTextSize(float) takes scaled sp units, so 14f means 14 sp.
     */
    private ErrorView setErrorDescriptionSize(float size) {
        tv_error_description.setTextSize(size);
        return this;
    }

    private ErrorView setErrorDescriptionColor(int color) {
        tv_error_description.setTextColor(color);
        return this;
    }

    private ErrorView setErrorRefresh(String description) {
        tv_error_refresh.setText(description);
        return this;
    }

    private ErrorView setErrorRefreshSize(float size) {
        tv_error_refresh.setTextSize(size);
        return this;
    }

    private ErrorView setErrorRefreshColor(int color) {
        tv_error_refresh.setTextColor(color);
        return this;
    }



        /**
         * Receives the refresh text view that was tapped.
         */
        public interface onRefreshLinstener {
            void onRefresh(View view);
        }
}
