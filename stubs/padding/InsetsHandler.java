// Stand-in for Material's ViewUtils.OnApplyWindowInsetsListener (insets with the initial padding).
package padding;

import android.view.View;

import insets.WindowInsetsState;

public interface InsetsHandler {
    WindowInsetsState apply(View view, WindowInsetsState insets, PaddingState initialPadding);
}
