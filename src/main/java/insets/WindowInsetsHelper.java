package insets;

import android.view.Window;

/**
 * Window tweaks for screens drawn edge to edge (called on API 30 and above).
 */
public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    // The content draws behind the system bars, so the bars get no contrast scrim of their own.
    public static void applyWindowInsets(Window window) {
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
