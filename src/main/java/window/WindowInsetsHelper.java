package window;

import android.os.Build;
import android.view.Window;

/**
 * Window set-up for edge-to-edge screens on API 30 and up: the system bars draw no contrast scrim
 * over the app's own backgrounds.
 */
public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    public static void configure(Window window) {
        if (Build.VERSION.SDK_INT >= 29) {
            window.setNavigationBarContrastEnforced(false);
            window.setStatusBarContrastEnforced(false);
        }
    }
}
