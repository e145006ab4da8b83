// Stand-in for a library list-item holder (fade animation target of DispatchingAnimatorListener kind 1): the held view.
package app.action;

import android.view.View;

public class BaseActionHolder {
    public final View view;

    public BaseActionHolder(View view) {
        this.view = view;
    }
}
