/*
 * Handles clicks for two screens, chosen by mode. Modes 0 and 1 export one history entry through
 * ActivityUtils and close the popup window the click came from. Any other mode is the rating
 * dialog's submit button. It opens the rating page for four or five stars, or else logs the low
 * rating and offers a support dialog. In both cases it closes the rating dialog.
 */
package app.click;

import kotlin.jvm.internal.Intrinsics;

import common.RatingDialogHelper;




import app.businesscard.DialogClickDispatcher;

import rating.StarRating;

import analytics.Analytics;

import model.HistoryItem;

import qrcodereader.scanner.barcode.qr.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;


public final class RatingClickListener implements View.OnClickListener {
    // Selects which action this listener performs.
    public final int mode;
    /**
     * A HistoryItem in modes 0 and 1, a RatingDialogHelper otherwise.
     */
    public final Object target;
    public final Activity host;

    public RatingClickListener(Object target, Activity host, Object dialog, int mode) {
        this.mode = mode;
        this.target = target;
        this.host = host;
        this.dialog = dialog;
    }

    /**
     * A PopupWindow in modes 0 and 1, the rating AlertDialog otherwise; it is cast to match the
     * mode.
     */
    public final Object dialog;

    @Override
    public final void onClick(View view) {
        Activity activity;
        // Modes 0 and 1 differ only in the boolean passed to createExportIntent. Every other mode handles
        // the rating dialog's submit button.
        switch (this.mode) {
            case 0:
                HistoryItem historyItem = (HistoryItem) this.target;
                // A null item does nothing and leaves the popup open. A null host still dismisses
                // the popup but skips the export.
                if (historyItem != null) {
                    if ((activity = this.host) != null) {
                        ActivityUtils.startActivitySafely(activity, ActivityUtils.createExportIntent(activity, false, new HistoryItem[]{historyItem}));
                    }
                    ((PopupWindow) this.dialog).dismiss();
                }
                return;
            case 1:
                HistoryItem selectedItem = (HistoryItem) this.target;
                if (selectedItem != null) {
                    if ((activity = this.host) != null) {
                        ActivityUtils.startActivitySafely(activity, ActivityUtils.createExportIntent(activity, true, new HistoryItem[]{selectedItem}));
                    }
                    ((PopupWindow) this.dialog).dismiss();
                }
                return;
            default:
                RatingDialogHelper helper = (RatingDialogHelper) this.target;
                Activity ratingActivity = this.host;
                // Any rating other than FOUR or FIVE, null included, takes the low-rating branch.
                if (helper.rating != StarRating.FOUR && helper.rating != StarRating.FIVE) {
                    Analytics.logEvent("rate_onetofour");

                    // Throws if the host is null, before any dialog is built.
                    Intrinsics.checkNotNull(ratingActivity, "activity");
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ratingActivity);
                    builder.setMessage(R.string.txt_contact_support);
                    builder.setTitle(R.string.txt_sorry);
                    builder.setPositiveButton(R.string.contact_support, new DialogClickDispatcher(ratingActivity, 1));
                    // Mode 0 of DismissDialogListener only dismisses, so the later button just
                    // closes the support dialog.
                    builder.setNegativeButton(R.string.later, new DismissDialogListener(0));
                    androidx.appcompat.app.AlertDialog create = builder.create();
                    // Taps outside the dialog leave it open, so it closes only through its buttons
                    // or a back press.
                    create.setCanceledOnTouchOutside(false);
                    // The dialog is not shown on a finishing or destroyed activity; in that case
                    // it is built but never displayed.
                    if (!ratingActivity.isFinishing() && !ratingActivity.isDestroyed()) {
                        create.show();
                        // The dialog buttons exist only after show, so they are recoloured here
                        // and null-checked.
                        Resources resources = ratingActivity.getResources();
                        TextView textView = create.getButton(AlertDialog.BUTTON_NEGATIVE);
                        if (textView != null) {
                            textView.setTextColor(resources.getColor(R.color.blue_400));
                        }
                        TextView textView2 = create.getButton(AlertDialog.BUTTON_POSITIVE);
                        if (textView2 != null) {
                            textView2.setTextColor(resources.getColor(R.color.blue_400));
                        }
                    }
                } else {
                    Analytics.logEvent("rate_five");
                    ResultUtils.openRatingPage(ratingActivity);
                }
                ((AlertDialog) this.dialog).dismiss();
                return;
        }
    }
}
