// Stand-in for a library list-item holder (DispatchingAnimatorListener kind 1).
package app.action;

import android.view.View;

public class ActionHolder extends BaseActionHolder {
    public ActionHolder(View view) {
        super(view);
    }
}
