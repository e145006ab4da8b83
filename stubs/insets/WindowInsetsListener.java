// Stand-in for androidx.core's OnApplyWindowInsetsListener (T: the insets type the implementer takes).
package insets;

import android.view.View;

public interface WindowInsetsListener<T> {
    T onApplyWindowInsets(View view, T insets);
}
