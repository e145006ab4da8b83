package updater;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import qrcodereader.scanner.barcode.qr.module.update.UpdateProgressActivity;

/**
 * The update screen's buttons: kind 0 opens the app's store page (the screen stays when the update
 * is compulsory), any other kind cancels, which a compulsory update does not allow.
 */
public final class UpdateActionListener implements View.OnClickListener {
    public final UpdateProgressActivity activity;
    public final int kind;

    public UpdateActionListener(UpdateProgressActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName()));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
            if (!activity.compulsoryUpgrading) {
                activity.finish();
            }
        } else if (!activity.compulsoryUpgrading) {
            activity.finish();
        }
    }
}
