/*
 * Shows the first-step consent dialog, titled with the app's label. Accept stores consent 1 and
 * completes the flow through ConsentManager2. More replaces this dialog with the detailed
 * AdPresenter. The dialog cannot be cancelled, so one of the two buttons always ends it.
 */
package com.adsdk.ads;

import qrcodereader.scanner.barcode.qr.R;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;

public class PrivacyDialog extends Dialog {

    /**
     * Starts at -1 (undecided) and becomes 1 only on Accept.
     */
    public int selectedOption = -1;

    public PrivacyDialog(Context context) {
        super(context, R.style.DialogTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AdAnalytics.logEvent("show_sdk_consent_privacy", null);
        setContentView(R.layout.dialog_privacy);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        String appName = context.getString(R.string.iu_dialog_default_app_name);
        String appLabel = DeviceInfo.getAppLabel(context);
        // The default name resource is used when the label is empty.
        if (!TextUtils.isEmpty(appLabel)) {
            appName = appLabel;
        }

        AppCompatTextView titleTextView = findViewById(R.id.dialog_title);
        titleTextView.setText(String.format(context.getString(R.string.iu_dialog_privacy_title), appName));
        findViewById(R.id.dialog_accept).setOnClickListener(this::onAcceptClick);
        findViewById(R.id.dialog_more).setOnClickListener(this::onMoreClick);
    }

    private void onAcceptClick(View view) {
        AdAnalytics.logEvent("click_sdk_consent_save_accept", null);

        selectedOption = 1;
        saveConsent(1);
        ConsentManager2.getInstance().completeConsent();
        dismiss();
    }

    private void onMoreClick(View view) {
        AdAnalytics.logEvent("click_sdk_consent_more", null);

        // Consent is not completed here; the AdPresenter's Save or Back button finishes the flow.
        new AdPresenter(getContext()).show();
        dismiss();
    }

    /**
     * Same logic as AdPresenter.saveConsent; within this dialog it is only ever called with 1.
     */
    public final void saveConsent(int option) {
        String event = option == 1 ? "consent_gdpr_yes" : "consent_gdpr_no";
        AdAnalytics.logEvent(event, null);

        GdprPreferences prefs = GdprPreferences.INSTANCE;
        if (prefs.getGdprStatus() == -1 && option == -1) {
            SharedPreferences sharedPrefs = prefs.getPrefs();
            sharedPrefs.edit().remove("gdpr_status").apply();
        }
        prefs.setGdprStatus(option);
    }
}
