/*
 * Builds a ripple whose mask is a white oval inset by the given amount on all four sides. The
 * ripple color comes from a theme attribute and stays transparent when that attribute yields
 * nothing. createRipple only forwards to the private builder.
 */
package ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;

import androidx.core.content.ContextCompat;

public abstract class RippleDrawables {

    public static Drawable createRipple(Context context, int i) {
        return buildRippleDrawable(context, i);
    }

    // Constructs a ripple drawable with the specified padding inset.
    private static Drawable buildRippleDrawable(Context context, int paddingInset) {
        GradientDrawable mask = new GradientDrawable();
        // -1 is opaque white in ARGB; the mask's shape and alpha limit where the ripple draws.
        mask.setColor(-1);
        mask.setShape(GradientDrawable.OVAL);

        InsetDrawable paddingMask = new InsetDrawable(
            mask, paddingInset,
            paddingInset, paddingInset,
            paddingInset
        );

        // Color 0 is fully transparent. It is kept when the attribute does not resolve or when its
        // resource gives no color state list.
        ColorStateList rippleColor = ColorStateList.valueOf(0);
        TypedValue selectableItemBackground = MaterialAttributes.resolve(context, 2130968891);

        if (selectableItemBackground != null) {
            int resId = selectableItemBackground.resourceId;

            // A nonzero resourceId points at a color resource, which is loaded as a state list.
            // Otherwise the attribute's raw data is used as one color.
            if (resId != 0) {
                ColorStateList colorStateList =
                    ContextCompat.getColorStateList(
                        context,
                        resId
                    );

                if (colorStateList != null) rippleColor = colorStateList;
            } else {
                rippleColor = ColorStateList.valueOf(selectableItemBackground.data);
            }
        }

        return new RippleDrawable(rippleColor, null, paddingMask);
    }
}
