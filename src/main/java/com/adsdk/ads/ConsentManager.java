package com.adsdk.ads;

import android.app.Activity;

import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.gdpr.ConsentCheckResultListener;
import com.adsdk.android.ads.gdpr.ConsentDialogDismissCallback;

/**
 * Contract for consent handling: isConsentRequired says whether a dialog is needed, and
 * showConsentDialog returns whether one was shown, reporting dismissal through its callback.
 */
public interface ConsentManager {

    /**
     * setMediation with mediation type.
     *
     * @param mediation Mediation
     */
    void setMediation(Mediation mediation);

    /**
     * set debug
     *
     * @param debug debug flag
     */
    void setDebug(boolean debug);

    /**
     * whether need show consent dialog.
     *
     * @return true if consent is required
     */
    boolean isConsentRequired();

    /**
     * request Consent
     *
     * @param activity activity
     * @param listener receives the consent check result
     */
    void requestConsent(Activity activity, ConsentCheckResultListener listener);

    /**
     * show consent dialog.
     *
     * @param activity        activity
     * @param showPersonalize whether open personalize dialog
     * @param callback        Callback for when the consent dialog is dismissed.
     * @return whether the dialog was shown
     */
    boolean showConsentDialog(Activity activity, boolean showPersonalize, final ConsentDialogDismissCallback callback);
}
