// Stand-in for Material's ExtendedFloatingActionButton.Size as MultiHandler implements it (the members
// that read public state).
package androidx.appcompat.widget;

import android.view.ViewGroup;

public interface e1_2 {
    int getHeight();

    ViewGroup.LayoutParams getLayoutParams();
}
