// Stand-in for androidx.core's WindowInsetsControllerCompat pre-30 implementation: the view.
package viewcompat;

import android.view.View;

public class ViewHandle {
    public final View view;
    public final int kind;

    public ViewHandle(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }
}
