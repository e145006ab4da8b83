// Stand-in for androidx.core's ViewCompat insets helpers: the root insets kept for a view, and
// dispatching insets to a view (answering what it leaves unconsumed).
package insets;

import android.view.View;

import java.util.WeakHashMap;

public final class InsetsViews {
    public static final WeakHashMap<View, WindowInsetsCompat> viewCache = new WeakHashMap<>();

    private InsetsViews() {
    }

    public static WindowInsetsCompat getRootInsets(View view) {
        return viewCache.get(view.getRootView());
    }

    public static WindowInsetsCompat dispatchInsets(View view, WindowInsetsCompat insets) {
        viewCache.put(view, insets);
        return insets;
    }
}
