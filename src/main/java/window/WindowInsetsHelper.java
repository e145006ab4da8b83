package window;

import android.view.Window;

/**
 * Window setup for edge-to-edge screens on Android 11 and later: the navigation bar gets no
 * contrast scrim, so the content drawn behind it shows through.
 */
public final class WindowInsetsHelper {

    private WindowInsetsHelper() {
    }

    public static void configure(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
