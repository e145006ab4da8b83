// Stand-in for a library progress drawable (DispatchingAnimatorListener kind 12): its progress.
package app.result;

import android.graphics.drawable.Drawable;

public abstract class ResultUtils extends Drawable {
    public float progress;
}
