/*
 * Forwards each frame of a ValueAnimator to its ResultsAnimator, pairing the current animated
 * float with the fixed value captured when the listener was built.
 */
package app.anim;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ResultsAnimator owner;
    public final float value;

    public AnimationUpdateListener(final ResultsAnimator resultsAnimator, final float value) {
        this.owner = resultsAnimator;
        this.value = value;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // Assumes a float-valued animator; any other boxed type fails this cast.
        final float n = (float) valueAnimator.getAnimatedValue();
        owner.applyAnimatedValue(n, value);
    }
}
