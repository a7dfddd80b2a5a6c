package com.flyco.animation.BounceEnter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Stand-in for FlycoAnimation's BounceTopEnter: the view drops in from above, overshoots and
 * settles while fading in.
 */
public class BounceTopEnter extends BaseAnimatorSet {
    @Override
    protected Animator[] animators(View view) {
        float from = -250 * view.getResources().getDisplayMetrics().density;
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", from, 30, -10, 0)};
    }
}
