/*
 * Forwards each DismissListener event, with the ConsentError it carries, to a static
 * onConsentResult in a nested GoogleConsentManager class, adding the stored manager, dismiss
 * callback and activity as the other arguments. The target is fixed by the final variant set at
 * construction.
 */
package consent.listeners;

import consentinfo.DismissListener;
import consentinfo.ConsentError;

import android.app.Activity;

import com.adsdk.ads.GoogleConsentManager;
import com.adsdk.android.ads.gdpr.ConsentDialogDismissCallback;

/**
 * Unified consent dismiss listener that dispatches to either
 * ConsentDialogCoroutine.onConsentResult or CanRequestAdsCoroutine.onConsentResult.
 */
public final class ConsentDismissHandler
		implements DismissListener {

	public final GoogleConsentManager consentManager;
	public final ConsentDialogDismissCallback dismissCallback;
	public final Activity activity;
	public final int variant; // 0=ConsentDialogCoroutine, otherwise CanRequestAdsCoroutine

	/**
	 * Arguments are stored unchecked, and null values are passed on as they are to
	 * onConsentResult.
	 */
	public ConsentDismissHandler(
			GoogleConsentManager consentManager,
			ConsentDialogDismissCallback dismissCallback,
			Activity activity,
			int variant) {
		this.consentManager = consentManager;
		this.dismissCallback = dismissCallback;
		this.activity = activity;
		this.variant = variant;
	}

	@Override
	public final void onDismiss(ConsentError consentError) {
		// Negative variants also take the default branch.
		switch (variant) {
			case 0: GoogleConsentManager.ConsentDialogCoroutine.onConsentResult(consentManager, dismissCallback, activity, consentError); break;
			default: GoogleConsentManager.CanRequestAdsCoroutine.onConsentResult(consentManager, dismissCallback, activity, consentError); break;
		}
	}
}
