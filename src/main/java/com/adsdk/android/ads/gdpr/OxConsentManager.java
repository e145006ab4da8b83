package com.adsdk.android.ads.gdpr;

import android.app.Activity;

import com.adsdk.ads.MediationRegistry;

/**
 * The app's entry to consent handling. The work is done by MediationRegistry, which picks the
 * consent manager for the GDPR tool.
 */
public class OxConsentManager {

    private static final OxConsentManager INSTANCE = new OxConsentManager();

    public static OxConsentManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the consent tool (a tool stored from remote config wins over the one given) whether the
     * user is subject to GDPR; the listener hears the answer.
     */
    public void initialize(Activity activity, GDPRTool tool, String publisherId,
                           ConsentCheckResultListener listener) {
        MediationRegistry.INSTANCE.initConsent(activity, tool, publisherId, listener);
    }

    /** False until initialize has run and the consent tool has a form for this user. */
    public boolean isSubjectToGDPR() {
        return MediationRegistry.INSTANCE.isConsentReady();
    }

    /** Returns whether a dialog is shown; the callback hears when it closes. */
    public boolean showConsentDialog(Activity activity, boolean force,
                                     ConsentDialogDismissCallback callback) {
        return MediationRegistry.INSTANCE.showConsentDialog(activity, force, callback);
    }
}
