// Stand-in for an ExoPlayer UI view whose animator update DispatchingAnimatorListener kind 6 forwards:
// it takes the animated value as its progress.
package com.applovin.exoplayer2.ui;

import android.animation.ValueAnimator;

public class d_2 {
    public float animatedValue;

    public static void bb01jk(d_2 target, ValueAnimator animator) {
        Object value = animator.getAnimatedValue();
        if (value instanceof Float) {
            target.animatedValue = (Float) value;
        }
    }
}
