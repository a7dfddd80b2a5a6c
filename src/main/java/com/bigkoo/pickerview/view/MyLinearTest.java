/*
 * Is a LinearLayout that can stop touch events from reaching its children and logs each stage of
 * touch handling. Calling setChildClick(false) makes onInterceptTouchEvent return true, so the
 * layout consumes gestures itself. The default false flag lets children receive touches.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinearTest extends LinearLayout {
    public MyLinearTest(Context context) {
        super(context);
    }

    public MyLinearTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearTest(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isClick=false;

    public  void  setChildClick(boolean childClickable){

        // The flag is inverted: passing true clears interception so children get events again.
        isClick= !childClickable;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        Log.i("jsc", "MyLinearTest-onInterceptTouchEvent: ");

        // Returning true diverts the current gesture to this layout's own onTouchEvent.
        return isClick ;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Keeps LinearLayout's default handling and only adds logging of its result.
        boolean handled = super.onTouchEvent(event);
        Log.i("jsc", "MyLinearTest-onTouchEvent: "+handled);

        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean handled = super.dispatchTouchEvent(ev);
        Log.i("jsc", "MyLinearTest-dispatchTouchEvent: "+handled);
        return handled;
    }
}
