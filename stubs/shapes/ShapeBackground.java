// Stand-in for Material's MaterialShapeDrawable as RippleState copies it: a drawable with its constant state.
package shapes;

import android.graphics.drawable.Drawable;

public abstract class ShapeBackground extends Drawable {
    public Drawable.ConstantState state;
}
