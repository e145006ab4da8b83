/*
 * Logs consent analytics events tagged with platform "max" and reports whether GDPR consent
 * applies. requestConsent stores a listener and, if the MAX or else the AdMob mediation is ready,
 * calls setMediation. That call hands the listener the GDPR result once, clears it and logs the
 * finish. isConsentRequired reads the AppLovin SDK consent dialog state. showConsentDialog uses
 * that answer together with ConsentManager2's pending and undecided state to decide whether a
 * dialog opens.
 */
package com.adsdk.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.OxConfig;
import com.adsdk.android.ads.gdpr.ConsentCheckResultListener;
import com.adsdk.android.ads.gdpr.ConsentDialogDismissCallback;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import androidx.core.os.BundleKt;

public final class MaxConsentManager implements ConsentManager {
	public static final Companion Companion = new Companion();
	/**
	 * Held from requestConsent until setMediation delivers a result, then cleared, so each request
	 * is answered at most once.
	 */
	public ConsentCheckResultListener consentListener;
	/**
	 * Each call returns a fresh Bundle, so keys added for one event don't go out with later ones.
	 */
	public final Bundle analyticsParams() {
		return BundleKt.bundleOf(new kotlin.Pair<>("platform", "max"));
	}
	private static final String LOG_TAG = "MaxConsentManager";

	@Override
	public void requestConsent(Activity activity, ConsentCheckResultListener listener) {
		this.logConsentInit(activity);
		this.consentListener = listener;
		OxAdSdkManager sdkManager = OxAdSdkManager.INSTANCE;
		Mediation mediation = Mediation.MAX;
		// If neither mediation is ready, the listener stays stored until some later setMediation
		// call answers it.
		if (sdkManager.isMediationReady(mediation)) {
			this.setMediation(mediation);
		} else {
			mediation = Mediation.ADMOB;
			if (sdkManager.isMediationReady(mediation)) {
				this.setMediation(mediation);
			}
		}
	}

	public final void logConsentInit(Context context) {
		AnalyticsTracker.logEventWithParams(context, "consent_init", analyticsParams());
	}

	/**
	 * Gives the caller's callback a null argument first, then logs the dismissal; dismissHandler
	 * below does the same.
	 */
	public static final void onDialogDismissed(ConsentDialogDismissCallback dismissCallback, MaxConsentManager manager, Activity activity) {
		if (dismissCallback != null) {
			dismissCallback.onDismiss(null);
		}

		manager.logDialogDismissed(activity);
	}

	public final void logDialogDismissed(Context context) {
		AnalyticsTracker.logEventWithParams(context, "consent_dialog_dismissed", analyticsParams());
	}

	public final void logInitFinish(Context context, boolean subjectToGdpr) {
		Bundle params = analyticsParams();
		params.putBoolean("subject_to_gdpr", subjectToGdpr);
		AnalyticsTracker.logEventWithParams(context, "consent_init_finish", params);
	}

	public final void logShowDialog(Context context, boolean forceToShow, boolean willShow) {
		Bundle params = analyticsParams();
		params.putBoolean("force_to_show", forceToShow);
		params.putBoolean("will_show", willShow);
		AnalyticsTracker.logEventWithParams(context, "consent_show_dialog", params);
	}

	@Override
	public void setMediation(Mediation mediation) {
		if (this.consentListener != null) {
			boolean isSubjectToGdpr = this.isConsentRequired();
			ConsentCheckResultListener listener = this.consentListener;
			if (listener != null) {
				listener.onConsentCheckResult(isSubjectToGdpr);
			}

			this.consentListener = null;
			// No activity is available here, so the event is logged with the context held by
			// OxConfig.
			this.logInitFinish(OxConfig.INSTANCE.getContext(), isSubjectToGdpr);
		}
	}

	public static final void dismissHandler(ConsentDialogDismissCallback dismissCallback, MaxConsentManager manager, Activity activity) {
		if (dismissCallback != null) {
			dismissCallback.onDismiss(null);
		}

		manager.logDialogDismissed(activity);
	}

	@Override
	public void setDebug(boolean isDebug) {
		// Whatever isDebug is, this clears ConsentManager2's pending flag, so a later
		// showConsentDialog is not skipped because of it.
		ConsentManager2.getInstance().setConsentPending(false);
	}

	@Override
	public boolean isConsentRequired() {
		boolean isSubjectToGdpr = false;
		// Any other active mediation leaves the answer false.
		if (OxAdSdkManager.INSTANCE.getMediation() == Mediation.MAX) {
			OxConfig config = OxConfig.INSTANCE;
			// An uninitialized SDK only triggers a warning, and the configuration is still read.
			if (!AppLovinSdk.getInstance(config.getContext()).isInitialized()) {
				AdLogger.warn(LOG_TAG, "Checking gdpr subject before consent initialized");
			}

			AppLovinSdkConfiguration configuration = AppLovinSdk.getInstance(config.getContext()).getConfiguration();
			AppLovinSdkConfiguration.ConsentDialogState dialogState;
			if (configuration != null) {
				dialogState = configuration.getConsentDialogState();
			} else {
				dialogState = null;
			}
			// A null configuration or dialog state counts as not subject to GDPR.
			isSubjectToGdpr = dialogState == AppLovinSdkConfiguration.ConsentDialogState.APPLIES;
		}
		return isSubjectToGdpr;
	}

	@Override
	public boolean showConsentDialog(Activity activity, boolean forceToShow, ConsentDialogDismissCallback dismissCallback) {
		// The result is true for a forced show, or when consent is still undecided. It is false
		// when consent is not required or is pending, and in those two cases nothing is logged.
		// With forceToShow false and consent already decided, no dialog opens and will_show is
		// logged as false.
		boolean consentRequired = this.isConsentRequired();
		AdLogger.debug("OxAdSdk isShowDialog = " + ConsentManager2.getInstance().isConsentPending());
		boolean result = false;
		if (consentRequired) {
			if (!ConsentManager2.getInstance().isConsentPending()) {
				AdLogger.debug("OxAdSdk isShowDialog == ");
				// forceToShow is recorded as the privacy-dialog-shown flag before either dialog is
				// opened.
				ConsentManager2.getInstance().setPrivacyDialogShown(forceToShow);
				ConsentManager2 controller = ConsentManager2.getInstance();
				if (forceToShow) {
					controller.showConsentDialog(activity, () -> dismissHandler(dismissCallback, this, activity));
					result = true;
				} else {
					result = controller.isConsentUndecided();
					if (result) {
						ConsentManager2.getInstance().showPrivacyDialog(activity, () -> onDialogDismissed(dismissCallback, this, activity));
					}
				}

				this.logShowDialog(activity, forceToShow, result);
			}
		}

		return result;
	}

	/**
	 * Holds no fields or methods, so the static Companion instance carries no state.
	 */
	public static final class Companion {
		public Companion() {
		}
	}
}
