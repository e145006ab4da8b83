/*
 * Maps a fraction linearly from 0..1 onto 0.4..1.0 and ignores the second argument; for example,
 * 0.5 becomes 0.4 + 0.6 * 0.5 = 0.7.
 */
package app.anim;

import com.google.android.material.animation.AnimationUtils;

import app.interpolation.BaseInterpolator;

public final class EmphasizedInterpolator extends BaseInterpolator {

    @Override
    public final float getInterpolation(final float fraction, final float ignored) {
        return AnimationUtils.lerp(0.4f, 1.0f, fraction);
    }

    public EmphasizedInterpolator(int i) {
        super(i);
    }
}
