// Stand-in for androidx.core's OnApplyWindowInsetsListener (StickyNotificationManager, MultiHandler).
package insets;

import android.view.View;

public interface WindowInsetsListener {
    WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets);
}
