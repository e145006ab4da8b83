// Stand-in for androidx.core's WindowInsetsControllerCompat API 30 implementation.
package viewcompat;

import android.view.View;
import android.view.WindowInsetsController;

public class InsetsControllerImpl {
    public View view;
    public WindowInsetsController controller;
    public final int kind;

    /**
     * Leaves controller null; the real implementation is constructed with the platform controller.
     */
    public InsetsControllerImpl(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }
}
