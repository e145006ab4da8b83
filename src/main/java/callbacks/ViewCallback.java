package callbacks;

import androidx.work.r_2;

import app.countdown.Cancellable;

import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;
import qrcodereader.scanner.barcode.qr.tailoredViews.CountDownView;

/**
 * Countdown listener of the scan result screen (kind 9): near the end of a 30 s two-factor window
 * the code label takes the warning colour; a new window restarts the ring in the normal colour.
 */
public final class ViewCallback implements Cancellable {
    public final ScannedDataActivity activity;
    public final CountDownView countDownView;
    public final int kind;

    public ViewCallback(ScannedDataActivity activity, CountDownView countDownView, int kind) {
        this.activity = activity;
        this.countDownView = countDownView;
        this.kind = kind;
    }

    @Override
    public void onReset() {
        countDownView.setCountdownTime(r_2.s(System.currentTimeMillis()));
        if (activity.countdownLabel != null) {
            activity.countdownLabel.setTextColor(activity.getResources().getColor(2131099778));
        }
    }

    @Override
    public void onFinish() {
        if (activity.countdownLabel != null) {
            activity.countdownLabel.setTextColor(activity.getResources().getColor(2131099779));
        }
    }
}
