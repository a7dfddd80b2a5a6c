package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * Stand-in for FlycoAnimation's BaseAnimatorSet: an enter or exit animation that BaseDialog plays
 * on its content view.
 */
public abstract class BaseAnimatorSet {
    protected long duration = 500;

    /** The animators of this effect, built for the given view. */
    protected abstract Animator[] animators(View view);

    public void playOn(View view, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators(view));
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
