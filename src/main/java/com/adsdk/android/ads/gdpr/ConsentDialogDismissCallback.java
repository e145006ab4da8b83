package com.adsdk.android.ads.gdpr;

public interface ConsentDialogDismissCallback {
    /** The error text, or null when the dialog closed normally. */
    void onDismiss(String error);
}
