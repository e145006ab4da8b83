/*
 * Serves as both the success and failure callback for a consent info update, routing each outcome
 * to a static GoogleConsentManager handler together with the stored manager, result listener and
 * activity. Success goes to handleConsentInfoUpdated, and failure, with its ConsentError, goes to
 * handleConsentError.
 */
package consent.listeners;

import consentinfo.ConsentError;
import consentinfo.ConsentInfoUpdateCallback;
import consentinfo.ConsentInfoUpdateListener;

import android.app.Activity;

import com.adsdk.ads.GoogleConsentManager;
import com.adsdk.android.ads.gdpr.ConsentCheckResultListener;

public final class ConsentInfoListener
		implements
		ConsentInfoUpdateListener,
		ConsentInfoUpdateCallback {

	public final GoogleConsentManager consentManager;
	public final ConsentCheckResultListener resultListener;
	public final Activity activity;

	public ConsentInfoListener(final GoogleConsentManager consentManager,
			final ConsentCheckResultListener resultListener,
			final Activity activity) {

		this.consentManager = consentManager;
		this.resultListener = resultListener;
		this.activity = activity;
	}

	@Override
	public void onConsentInfoUpdateFailure(final ConsentError consentError) {
		GoogleConsentManager.handleConsentError(
				resultListener,
				consentManager,
				activity,
				consentError
		);
	}
	@Override
	public void onConsentInfoUpdateSuccess() {
		GoogleConsentManager.handleConsentInfoUpdated(
				consentManager,
				resultListener,
				activity
		);
	}

	/**
	 * Same as the first constructor, with the manager and result listener swapped in the parameter
	 * list; both constructors store the same three fields.
	 */
	public ConsentInfoListener(final ConsentCheckResultListener resultListener,
			final GoogleConsentManager consentManager,
			final Activity activity) {

		this.resultListener = resultListener;
		this.consentManager = consentManager;
		this.activity = activity;
	}
}
