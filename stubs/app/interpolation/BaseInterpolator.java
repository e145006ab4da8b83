// Stand-in for a library's base interpolator whose curve takes a second argument; as a TimeInterpolator
// it passes 0 for it.
package app.interpolation;

import android.animation.TimeInterpolator;

public abstract class BaseInterpolator implements TimeInterpolator {
    public final int kind;

    protected BaseInterpolator(int kind) {
        this.kind = kind;
    }

    public abstract float getInterpolation(float fraction, float extra);

    @Override
    public float getInterpolation(float fraction) {
        return getInterpolation(fraction, 0f);
    }
}
