package com.chaychan.viewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in for NumberRunningTextView: setContent counts the shown number up from 0 to the given
 * value in one second, keeping its decimal places; text that is not a number is shown as it is.
 */
public class NumberRunningTextView extends TextView {

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(final String content) {
        final BigDecimal target;
        try {
            target = new BigDecimal(content.trim());
        } catch (NumberFormatException e) {
            setText(content);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal value = target.multiply(BigDecimal.valueOf(animation.getAnimatedFraction()));
                setText(value.setScale(Math.max(target.scale(), 0), RoundingMode.HALF_UP).toPlainString());
            }
        });
        animator.start();
    }
}
