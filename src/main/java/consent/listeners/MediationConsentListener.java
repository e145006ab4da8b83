package consent.listeners;

import com.adsdk.ads.TrackerDebug;
import com.adsdk.android.ads.config.Mediation;

/**
 * Unified consent listener that dispatches to
 * the appropriate lambda method.
 */
public final class MediationConsentListener
		 implements TrackerDebug.ResultListener {
	/**
	 * Picks the TrackerDebug result method that receives this listener's result.
	 */
	public final int variant;
	public final TrackerDebug.ConsentCallback consentCallback;
	public final Mediation mediation;

	public MediationConsentListener(
			TrackerDebug.ConsentCallback consentCallback,
			Mediation mediation,
			int variant
	) {
		this.variant = variant;
		this.consentCallback = consentCallback;
		this.mediation = mediation;
	}

	@Override
	public final void onResult(boolean isSuccess) {
		// Variants 0, 1 and 2 map to the first, second and third handlers. Every other value goes
		// to the default handler.
		switch (variant) {
			case 0: TrackerDebug.onFirstResult(consentCallback, mediation, isSuccess); break;
			case 1: TrackerDebug.onSecondResult(consentCallback, mediation, isSuccess); break;
			case 2: TrackerDebug.onThirdResult(consentCallback, mediation, isSuccess); break;
			default: TrackerDebug.onDefaultResult(consentCallback, mediation, isSuccess); break;
		}
	}
}
