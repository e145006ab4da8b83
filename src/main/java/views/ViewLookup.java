package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * View-binding lookup: the child of root with the given id, searching root's direct children and
 * then theirs, or null.
 */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static View find(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i).findViewById(id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
