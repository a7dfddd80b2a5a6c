/*
 * A ViewPager that forwards touch interception to the base class but answers false when that
 * throws IllegalArgumentException.
 */
package com.lordator.crb_new.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的ViewPager：PhotoView多指缩放时ViewPager会抛出IllegalArgumentException，这里吞掉它
 */
public class PhotoViewPager2 extends ViewPager {

    public PhotoViewPager2(Context context) {
        super(context);
    }

    public PhotoViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false means the pager does not take the event, so the touch stays with the
            // child view.
            return false;
        }
    }
}
