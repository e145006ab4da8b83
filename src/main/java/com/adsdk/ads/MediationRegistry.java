/*
 * Holds a single ConsentManager in a static field, chosen by initConsent from the stored GDPR tool
 * or the given one. The other methods delegate to that manager, and when none exists they return
 * false or do nothing. initConsent must run before the rest for them to have any effect, and it
 * also records the publisher id.
 */
package com.adsdk.ads;

import android.app.Activity;

import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.gdpr.ConsentCheckResultListener;
import com.adsdk.android.ads.gdpr.ConsentDialogDismissCallback;
import com.adsdk.android.ads.gdpr.GDPRTool;

public final class MediationRegistry {

    /**
     * Both fields are static, so every instance and INSTANCE share the same publisher id and
     * manager.
     */
    public static final MediationRegistry INSTANCE = new MediationRegistry();

    public static String publisherId;
    public static ConsentManager consentManager;

    public String getPublisherId() {
        return publisherId;
    }

    public void setMediation(Mediation mediation) {
        ConsentManager consentManager1 = consentManager;
        if (consentManager1 != null) {
            consentManager1.setMediation(mediation);
        }
    }

    public boolean showConsentDialog(Activity activity, boolean forceShow, ConsentDialogDismissCallback onDismiss) {
        if (consentManager != null) {
            return consentManager.showConsentDialog(activity, forceShow, onDismiss);
        } else {
            return false;
        }
    }

    public void initConsent(Activity activity, GDPRTool tool,
                            String publisherID, ConsentCheckResultListener listener) {
        publisherId = publisherID;

        //use the stored gdpr tool, if any, instead of the given default tool
        GDPRTool gdprTool = GdprPreferences.INSTANCE.getGdprTool();
        if (gdprTool != null) {
            tool = gdprTool;
        }

        AdLogger.debug("Init consent manger with:" + tool.name());
        // Only GOOGLE_UMP and MAX create a manager; any other value keeps whatever manager was set
        // before.
        switch (tool) {
            case GOOGLE_UMP: {
                consentManager = new GoogleConsentManager();
                break;
            }
            case MAX: {
                consentManager = new MaxConsentManager();
                break;
            }
        }

        consentManager.requestConsent(activity, listener);
        if (consentManager != null) {
            consentManager.setDebug(false);
        }
    }

    public boolean isConsentReady() {
        if (consentManager != null) {
            // Returns the manager's isConsentRequired result, and false before initConsent has
            // created a manager.
            return consentManager.isConsentRequired();
        } else {
            return false;
        }
    }
}
