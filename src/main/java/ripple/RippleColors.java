package ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

/**
 * A utility class for ripple color preparations.
 */
public abstract class RippleColors {
    public static final String TAG = RippleColors.class.getSimpleName();
    public static final int[] pressedState = new int[]{android.R.attr.state_pressed};
    public static final int[] focusedState = new int[]{android.R.attr.state_focused};
    public static final int[] selectedPressedState = new int[]{android.R.attr.state_selected, android.R.attr.state_pressed};

    public static final int[] selectedState = new int[]{android.R.attr.state_selected};
    public static final int[] enabledPressedState = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};


    /**
     * True only when states contain state_enabled and at least one of focused, pressed or hovered.
     * An empty array gives false.
     */
    public static boolean isEnabledAndActive(int[] states) {
        boolean hasActive = false;
        boolean hasEnabled = false;
        for (int state : states) {
            if (state == android.R.attr.state_enabled) {
                hasEnabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                hasActive = true;
            }
        }
        return hasEnabled && hasActive;
    }

    /**
     * Builds a color state list for the ripple color with selected, focused and default entries.
     *
     * @param rippleColor A color state list which contains the custom ripple color.
     * @return A color state list for the ripple color.
     */
    public static ColorStateList buildColorStateList(ColorStateList rippleColor) {
        // Order matters because the first matching entry wins. Selected takes priority over
        // focused, and the NOTHING entry must stay last to catch every other state.
        int[][] activatedStates = new int[3][];
        int[] colors = new int[3];
        int i = 0;

        // The selected entry uses the source color for selected plus pressed.
        int selectedColor = getStateColor(rippleColor, selectedPressedState);
        activatedStates[i] = selectedState;
        colors[i] = selectedColor;
        i++;

        int focusedColor = getStateColor(rippleColor, focusedState);
        activatedStates[i] = focusedState;
        colors[i] = focusedColor;
        i++;

        // The catch-all entry uses the pressed color.
        int pressedColor = getStateColor(rippleColor, pressedState);
        activatedStates[i] = StateSet.NOTHING;
        colors[i] = pressedColor;

        return new ColorStateList(activatedStates, colors);
    }


    /**
     * Computes the color of a ripple for the given state.
     *
     * @param rippleColor The color state list of a ripple.
     * @param state       State to use for getting the alpha from base color
     * @return The color for the given {@code state} with its alpha doubled, at most 255.
     */
    public static int getStateColor(ColorStateList rippleColor, int[] state) {
        // A null list yields 0, which is fully transparent.
        int color = 0;
        if (rippleColor != null) {
            color = rippleColor.getColorForState(state, rippleColor.getDefaultColor());
        }
        // Doubles the alpha and caps it at 255: alpha 100 becomes 200, and 200 becomes 255.
        return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
    }


    /**
     * Returns the given {@code rippleColor} or a transparent {@code ColorStateList} if {@code
     * rippleColor} is {@code null}.
     *
     * <p>On API 22 to 27 a warning is logged when the default color is transparent but the
     * enabled and pressed color is not.
     */
    public static ColorStateList validateRippleColor(ColorStateList rippleColor) {
        if (rippleColor == null) {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
            && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
            && Color.alpha(rippleColor.getDefaultColor()) == 0
            && Color.alpha(rippleColor.getColorForState(enabledPressedState, Color.TRANSPARENT)) != 0) {
            Log.w(TAG,
                  "Use a non-transparent color for the default color as it will be used to finish"
                      + " ripple animations.");
        }
        return rippleColor;
    }
}
