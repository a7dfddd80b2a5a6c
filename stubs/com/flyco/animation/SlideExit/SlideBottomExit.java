package com.flyco.animation.SlideExit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Stand-in for FlycoAnimation's SlideBottomExit: the view slides down and fades out.
 */
public class SlideBottomExit extends BaseAnimatorSet {
    @Override
    protected Animator[] animators(View view) {
        float to = 250 * view.getResources().getDisplayMetrics().density;
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", 0, to),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0)};
    }
}
