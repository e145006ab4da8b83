// Stands in for androidx.viewbinding.ViewBindings (androidx.databinding:viewbinding), which is not
// served here. Only the member the app calls: the first view with the id below a root view.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {

    private ViewBindings() {
    }

    /** The first child (at any depth, the root itself excluded) of rootView with the id, or null. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                @SuppressWarnings("unchecked")
                T view = (T) found;
                return view;
            }
        }
        return null;
    }
}
