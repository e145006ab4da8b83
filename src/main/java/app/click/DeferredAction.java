/*
 * Updates the rating dialog once a star is chosen. It stops and hides the hint animation, stores
 * the chosen rating on the helper, then sets the message and button texts for that rating. The top
 * rating (ordinal 4) instead opens the rating page through ResultUtils and closes the dialog.
 */
package app.click;

import common.RatingDialogHelper;

import rating.StarRating;

import analytics.Analytics;

import qrcodereader.scanner.barcode.qr.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.NoWhenBranchMatchedException;

/**
 * The rating dialog's follow-up after a star is picked (mode 0); the seven fields are cast to the
 * types that mode expects. Each call site must pass the objects in this order.
 */
public final class DeferredAction implements Runnable {
    // Selects which action this runnable performs.
    public final int mode;
    /**
     * The Activity, checked for being alive before any view is touched.
     */
    public final Object owner;
    /**
     * The LottieAnimationView to stop and hide.
     */
    public final Object subject;
    /**
     * The RatingDialogHelper that receives the chosen rating.
     */
    public final Object holder;
    /**
     * The StarRating that was picked.
     */
    public final Object payload;
    /**
     * The action TextView, used as the submit or done button.
     */
    public final Object primary;
    /**
     * The TextView that shows the message for the chosen rating.
     */
    public final Object secondary;
    /**
     * The AlertDialog, closed only for the top rating.
     */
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
                // Nothing happens if the activity is null, finishing or destroyed, so views of a
                // closed screen are left alone.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) this.subject;
                    // Stops the pointing-hand animation before it is hidden.
                    lottieAnimationView.cancelAnimation();
                    // 8 is View.GONE, so the animation also stops taking layout space.
                    lottieAnimationView.setVisibility(8);
                    RatingDialogHelper ratingDialogHelper = (RatingDialogHelper) this.holder;
                    StarRating starRating = (StarRating) this.payload;
                    // RatingClickListener's submit mode reads this field to choose between the
                    // support dialog and the rating page.
                    ratingDialogHelper.rating = starRating;
                    int ordinal = starRating.ordinal();
                    TextView actionText = (TextView) this.primary;
                    TextView progressText = (TextView) this.secondary;
                    // Ordinals 0 to 3 all log rate_onetofour and show the action button (0 is
                    // View.VISIBLE), and only the message differs. Ordinal 3 labels the button
                    // done instead of submit. For example, ordinal 2 shows the good message with a
                    // submit button.
                    if (ordinal == 0) {
                        Analytics.logEvent("rate_onetofour");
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
                        actionText.setText(activity.getString(R.string.done));
                    } else if (ordinal == 4) {
                        Analytics.logEvent("rate_five");
                        ResultUtils.openRatingPage(activity);
                        progressText.setText(activity.getString(R.string.txt_progress_excellent));
                        actionText.setText(activity.getString(R.string.done));
                        ((AlertDialog) this.completion).dismiss();
                    } else {
                        // Any ordinal above 4 throws.
                        throw new NoWhenBranchMatchedException();
                    }
                }
                return;
            // Other modes do nothing.
            default:
        }
    }
}
