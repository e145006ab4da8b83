package widget;

import android.view.View;

/**
 * Binding of the shared toolbar include: checks that the included root is there.
 */
public final class ViewHelper {
    public final View root;

    private ViewHelper(View root) {
        this.root = root;
    }

    public static ViewHelper configure(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewHelper(rootView);
    }
}
