package consent.listeners;

import com.adsdk.ads.TrackerDebug;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;

/**
 * Unified consent listener that dispatches to
 * the appropriate lambda method.
 */
public final class MediationConsentListener
		 implements TrackerDebug.InitListener {
	/**
	 * Picks the APS format that receives this listener's result.
	 */
	public final int variant;
	public final TrackerDebug.ApsLoadListener consentCallback;
	public final Mediation mediation;

	public MediationConsentListener(
			TrackerDebug.ApsLoadListener consentCallback,
			Mediation mediation,
			int variant
	) {
		this.variant = variant;
		this.consentCallback = consentCallback;
		this.mediation = mediation;
	}

	@Override
	public final void onResult(boolean isSuccess) {
		// Variants 0, 1 and 2 load rewarded, banner and interstitial bids. Every other value loads
		// an MREC bid. A bid is requested only when APS started and the format has an APS slot.
		switch (variant) {
			case 0: TrackerDebug.loadRewarded(consentCallback, mediation, isSuccess && TrackerDebug.hasAdConfig(mediation, AdFormat.REWARDED)); break;
			case 1: TrackerDebug.loadBanner(consentCallback, mediation, isSuccess && TrackerDebug.hasAdConfig(mediation, AdFormat.BANNER)); break;
			case 2: TrackerDebug.loadInterstitial(consentCallback, mediation, isSuccess && TrackerDebug.hasAdConfig(mediation, AdFormat.INTERSTITIAL)); break;
			default: TrackerDebug.loadMrec(consentCallback, mediation, isSuccess && TrackerDebug.hasAdConfig(mediation, AdFormat.MREC)); break;
		}
	}
}
