/*
 * Shows the release notes of a pending update on a dialog-style screen, taking a NewVersionInfo
 * and a compulsory flag from the launching intent. The update and cancel buttons both get an
 * UpdateActionListener, told apart by action codes 0 and 1. Once the screen is built, the
 * "is_show_update_dialog" preference is stored as false. While the compulsory flag is set, the
 * back key has no effect, so leaving depends on the button listeners.
 */
package qrcodereader.scanner.barcode.qr.module.update;

import prefs.IntentUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import base.AdvancedBaseActivity;

import updater.UpdateActionListener;

import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.individuals.NewVersionInfo;

public class UpdateProgressActivity extends AdvancedBaseActivity {
    /**
     * Stays null when the intent is missing or carries no "upgrade_info" extra; onCreate then
     * finishes before any view is touched.
     */
    public NewVersionInfo versionInfo;
    public boolean compulsoryUpgrading;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.self_update_activity);
        Intent intent = getIntent();
        if (intent != null) {
            this.versionInfo = intent.getParcelableExtra("upgrade_info");
            this.compulsoryUpgrading = intent.getBooleanExtra("isCompulsoryUpgrading", false);
        }
        // Returning here keeps the release-note split below from dereferencing a null versionInfo
        // and leaves the preference unwritten.
        if (versionInfo == null) {
            finish();
            return;
        }
        TextView mTvUpdateMsg = (TextView)findViewById(R.id.tv_message);
        TextView mTvStartUpdate = (TextView)findViewById(R.id.ta_update_button);
        TextView mTvCancelUpdate = (TextView)findViewById(R.id.tb_cancel_button);

        // The release notes are stored as one string separated by ';'
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(versionInfo.whatsNew)) {
            String[] whatsNews = versionInfo.whatsNew.split(";");
            // Example: "Fixes;Faster scan" becomes "Fixes\nFaster scan", with no newline after the
            // last part; split drops trailing empty parts, so "A;B;" shows only two lines.
            for (int i = 0; i < whatsNews.length; i++) {
                sb.append(whatsNews[i]);
                if (i != whatsNews.length - 1) {
                    sb.append("\n");
                }
            }
        }
        mTvUpdateMsg.setText(sb.toString());
        mTvStartUpdate.setOnClickListener(new UpdateActionListener(this, 0));
        mTvCancelUpdate.setOnClickListener(new UpdateActionListener(this, 1));
        // Runs only after a valid versionInfo was found, so a launch that finished early leaves
        // this preference unchanged.
        IntentUtils.putPreference(this, Boolean.FALSE, "is_show_update_dialog");
    }

    // A compulsory upgrade cannot be dismissed with the back key
    @Override
    public final void onBackPressed() {
        if (!compulsoryUpgrading) {
            super.onBackPressed();
        }
    }
}
