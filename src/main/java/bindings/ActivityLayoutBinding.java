package bindings;

import android.view.View;

/**
 * View binding of an activity layout: its root view; kind tells which layout it binds.
 */
public final class ActivityLayoutBinding {
    public final View root;
    public final int kind;

    public ActivityLayoutBinding(View root, int kind) {
        this.root = root;
        this.kind = kind;
    }
}
