/*
 * Shareable state for RippleStateDrawable; newDrawable wraps a fresh copy of this state.
 */
package ripple;

import shapes.ShapeBackground;

import android.graphics.drawable.Drawable;

public final class RippleState extends Drawable.ConstantState {
    public ShapeBackground delegate;
    public boolean tinted;

    // Copy constructor
    public RippleState(RippleState source) {
        // Rebuilds the delegate from its own constant state. If the source's delegate is null, as
        // after the no-argument constructor, this throws NullPointerException.
        delegate = (ShapeBackground) source.delegate.state.newDrawable();
        tinted = source.tinted;
    }

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override
    public final Drawable newDrawable() {
        return new RippleStateDrawable(new RippleState(this));
    }

    public RippleState() {}
}
