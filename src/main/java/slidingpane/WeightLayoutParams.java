/*
 * Margin layout params that also carry a weight, read from layout_weight when inflated from XML
 * and 0 otherwise. The canSlide and isOpen flags start false.
 */
package slidingpane;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class WeightLayoutParams extends ViewGroup.MarginLayoutParams {
    public boolean canSlide;
    public static final int[] attrs =  {
        android.R.attr.layout_weight
    };
    public boolean isOpen;
    public float weight;

    public WeightLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public WeightLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray a = context.obtainStyledAttributes(attributeSet, attrs);
        // Index 0 is layout_weight, the only entry in attrs; recycle releases the array after the
        // read.
        this.weight = a.getFloat(0, 0.0f);
        a.recycle();
    }

    public WeightLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public WeightLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
