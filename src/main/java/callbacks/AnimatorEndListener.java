package callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import qrcodereader.scanner.barcode.qr.module.StartupActivity;

/**
 * End of the splash progress: the splash goes on to the next screen and lets go of its ads.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final StartupActivity activity;

    public AnimatorEndListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.openNextScreen();
        activity.destroyAds();
    }
}
