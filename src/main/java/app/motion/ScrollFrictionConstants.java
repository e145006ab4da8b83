/*
 * Platform default scroll friction, read from ViewConfiguration once when the class loads.
 */
package app.motion;

import android.view.ViewConfiguration;

public abstract class ScrollFrictionConstants {
    public static final float SCROLL_FRICTION = ViewConfiguration.getScrollFriction();
}
