// Stand-in for androidx.core's AccessibilityViewCommand as MultiHandler implements it (page-left action).
package accessibility;

import android.view.View;

public interface AccessibilityCommand {
    boolean navigatePrevious(View view);
}
