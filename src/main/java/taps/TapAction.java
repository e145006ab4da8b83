package taps;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.adsdk.android.ads.gdpr.OxConsentManager;

import qrcodereader.scanner.barcode.qr.module.settings.AppInfoActivity;
import qrcodereader.scanner.barcode.qr.module.settings.SubmitFeedbackActivity;

/**
 * Hidden long presses on the about screen. Kind 1 (version text) shows the build details used in
 * feedback mails; kind 0 (privacy settings text) opens the consent form even where it is not
 * required.
 */
public final class TapAction implements View.OnLongClickListener {
    public final AppInfoActivity activity;
    public final int kind;

    public TapAction(AppInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.isFinishing()) {
            return false;
        }
        if (kind == 1) {
            String details = SubmitFeedbackActivity.buildFeedbackInfo(activity);
            try {
                PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                details = details + "\n" + info.packageName + " (" + info.versionCode + ")";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            new AlertDialog.Builder(activity).setMessage(details).setPositiveButton(android.R.string.ok, null).show();
        } else {
            OxConsentManager.getInstance().showConsentDialog(activity, true, null);
        }
        return true;
    }
}
