/*
 * Holds the alpha channel of one packed ARGB colour, computed at class load.
 */
package app.anim;

import android.graphics.Color;

public abstract class Overlay {
    public static final int SCRIM_ALPHA = Color.alpha(-1728053248);
}
