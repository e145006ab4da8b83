// Stand-in for appcompat's AppCompatDelegateImpl as its insets listener reads it.
package delegate;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class ActivityDelegate {
    public final Context context;
    public View actionModeView;
    public Rect tempRect1;
    public Rect tempRect2;
    public ViewGroup subDecor;
    public View statusGuard;
    public boolean overlayActionMode;

    public ActivityDelegate(Context context) {
        this.context = context;
    }
}
