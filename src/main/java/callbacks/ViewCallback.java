package callbacks;

import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;
import qrcodereader.scanner.barcode.qr.tailoredViews.CountDownView;
import views.Cancellable;

/**
 * Countdown listener of the scan result screen (kind 9): once the two-factor code has less than
 * 3.75 s left, the code label takes the ring's warning colour.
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
    public void cancel() {
        if (activity.countdownLabel != null) {
            activity.countdownLabel.setTextColor(countDownView.paint.getColor());
        }
    }
}
