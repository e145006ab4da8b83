/*
 * Receives whether the consent check found the user subject to GDPR.
 */
package com.adsdk.android.ads.gdpr;

public interface ConsentCheckResultListener {
    void onConsentCheckResult(boolean subjectToGdpr);
}
