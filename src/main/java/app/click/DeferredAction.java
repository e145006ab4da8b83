package app.click;

import common.RatingDialogHelper;

import animation.AnimDrawable;

import animation.UserAction;

import rating.StarRating;

import imaging.ImageAnalyzer;

import imaging.ImageInfo;

import imaging.ImageProxy;

import imaging.ScanSession;

import sensor.SensorData;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import androidx.camera.core.aaa01;

import errors.StateException;

import analytics.Analytics;

import qrcodereader.scanner.barcode.qr.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * One runnable serves two actions chosen by mode, and the seven fields are cast to different types
 * for each. Each call site must pass the objects in this order.
 */
public final class DeferredAction implements Runnable {
    // Selects which action this runnable performs.
    public final int mode;
    public final Object owner;
    public final Object subject;
    public final Object holder;
    public final Object payload;
    public final Object primary;
    public final Object secondary;
    public final Object completion;

    public DeferredAction(Object owner, Object subject, Object holder, Object payload, Object primary, Object secondary, Object completion, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.subject = subject;
        this.holder = holder;
        this.payload = payload;
        this.primary = primary;
        this.secondary = secondary;
        this.completion = completion;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Activity activity = (Activity) this.owner;
                // With a null, finishing or destroyed activity nothing runs, so the dialog is not
                // dismissed either.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) this.subject;
                    lottieAnimationView.n = false;
                    lottieAnimationView.p.add(UserAction.PLAY_OPTION);
                    AnimDrawable drawable = lottieAnimationView.j;
                    drawable.pendingActions.clear();
                    drawable.animator.cancel();
                    if (!drawable.isVisible()) {
                        drawable.pendingVisibleAction = 1;
                    }
                    // 8 is View.GONE.
                    lottieAnimationView.setVisibility(8);
                    RatingDialogHelper ratingDialogHelper = (RatingDialogHelper) this.holder;
                    StarRating starRating = (StarRating) this.payload;
                    ratingDialogHelper.rating = starRating;
                    // Ordinals 0 to 3 log rate_onetofour and show the action text. Ordinal 4 logs
                    // rate_five, opens the rating page and dismisses the dialog. Any other ordinal
                    // throws.
                    int ordinal = starRating.ordinal();
                    TextView actionText = (TextView) this.primary;
                    TextView progressText = (TextView) this.secondary;
                    if (ordinal == 0) {
                        Analytics.logEvent("rate_onetofour");
                        // 0 is View.VISIBLE.
                        actionText.setVisibility(0);
                        progressText.setText(activity.getString(R.string.txt_progress_bad));
                        actionText.setText(activity.getString(R.string.submit));
                    } else if (ordinal == 1) {
                        Analytics.logEvent("rate_onetofour");
                        actionText.setVisibility(0);
                        progressText.setText(activity.getString(R.string.txt_progress_poor));
                        actionText.setText(activity.getString(R.string.submit));
                    } else if (ordinal == 2) {
                        Analytics.logEvent("rate_onetofour");
                        actionText.setVisibility(0);
                        progressText.setText(activity.getString(R.string.txt_progress_good));
                        actionText.setText(activity.getString(R.string.submit));
                    } else if (ordinal == 3) {
                        Analytics.logEvent("rate_onetofour");
                        actionText.setVisibility(0);
                        progressText.setText(activity.getString(R.string.txt_progress_verygood));
                        // Ordinal 3 is the first to label the action "done" instead of "submit".
                        actionText.setText(activity.getString(R.string.done));
                    } else if (ordinal == 4) {
                        // Only this branch dismisses the dialog, and it leaves the action text's
                        // visibility unchanged.
                        Analytics.logEvent("rate_five");
                        ResultUtils.openRatingPage(activity);
                        progressText.setText(activity.getString(R.string.txt_progress_excellent));
                        actionText.setText(activity.getString(R.string.done));
                        ((AlertDialog) this.completion).dismiss();
                    } else {
                        throw new StateException();
                    }
                }
                return;
            default:
                aaa01 imageAnalysis = (aaa01) this.owner;
                ScanSession sourceSession = (ScanSession) this.subject;
                Matrix outputTransform = (Matrix) this.holder;
                ScanSession scanSession = (ScanSession) this.payload;
                Rect rect = (Rect) this.primary;
                ImageAnalyzer analyzer = (ImageAnalyzer) this.secondary;
                Completer completer = (Completer) this.completion;

                // When u is false, the analyzer is not called and the completer fails with
                // StateException.
                if (imageAnalysis.u) {
                    SensorData sensorData = sourceSession.getSessionInfo().getSensorData();
                    long timestamp = sourceSession.getSessionInfo().getTimestamp();
                    // Rotation is forced to 0 when g is set, otherwise d is used.
                    int rotationDegrees = imageAnalysis.g ? 0 : imageAnalysis.d;
                    ImageInfo imageInfo = new ImageInfo(sensorData, timestamp, rotationDegrees, outputTransform);
                    // The proxy wraps payload's session, while its timestamp and sensor data come
                    // from subject's session.
                    ImageProxy imageProxy = new ImageProxy(scanSession, null, imageInfo);
                    imageProxy.setCropRect(rect);
                    analyzer.analyze(imageProxy);
                    // If analyze throws, this line is never reached and the completer stays
                    // incomplete.
                    completer.set(null);
                } else {
                    completer.setException(new StateException("ImageAnalysis is detached"));
                }
                return;
        }
    }
}
