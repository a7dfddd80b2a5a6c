package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Stand-in for recyclerview-animators' LandingAnimator: the support library's default item
 * animations (items fade in and out).
 */
public class LandingAnimator extends DefaultItemAnimator {
}
