// Stand-in for androidx.core's WindowInsetsCompat as Material's ViewUtils.doOnApplyWindowInsets passes
// it (StickyNotificationManager.onApplyWindowInsets).
package insets;

public class WindowInsetsState {
}
