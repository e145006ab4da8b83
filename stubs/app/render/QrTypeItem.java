// Stand-in for Lottie's LottieDrawable as DispatchingAnimatorListener kind 5 drives it: update mode,
// root layer and the progress animator.
package app.render;

import android.graphics.drawable.Drawable;

import app.layer.LayerGroup;

public abstract class QrTypeItem extends Drawable {
    public interface ProgressSource {
        float getAnimatedProgress();
    }

    public UpdateMode updateMode;
    public LayerGroup rootLayer;
    public ProgressSource progressAnimator;
}
