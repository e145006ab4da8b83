package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import qrcodereader.scanner.barcode.qr.tailoredViews.CountDownView;

/**
 * Kind 5: when a CountDownView's countdown runs out, its listener starts the next window.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final CountDownView countDownView;
    public final int kind;
    private boolean canceled;

    public AnimatorEndListener(CountDownView countDownView, int kind) {
        this.countDownView = countDownView;
        this.kind = kind;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled countdown (view detached) does not restart.
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!canceled && countDownView.cancellable != null) {
            countDownView.cancellable.onReset();
        }
    }
}
