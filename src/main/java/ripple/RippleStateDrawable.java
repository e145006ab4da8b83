// Stand-in for Material's RippleDrawableCompat (kept beside RippleState, its only user): draws the state's shape delegate.
package ripple;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class RippleStateDrawable extends Drawable {
    public final RippleState state;

    public RippleStateDrawable(RippleState state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws nothing until the shared state has a delegate. The delegate is given this
        // drawable's bounds on every draw, so it follows any bounds change made since the last
        // one.
        if (state.delegate != null) {
            state.delegate.setBounds(getBounds());
            state.delegate.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (state.delegate != null) {
            state.delegate.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (state.delegate != null) {
            state.delegate.setColorFilter(colorFilter);
        }
    }

    /**
     * Reported as translucent whatever the delegate actually draws, so the system never treats
     * this drawable as covering what lies beneath it.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
