/*
 * Holds the shared state and callbacks for interstitial ads under any mediation, with create
 * choosing AdmobInterstitialAd for Mediation.ADMOB and DefaultInterstitialAd otherwise. Each
 * lifecycle callback updates the status text or stored network data, notifies the listener when
 * one is set, and reports the event to AdAnalytics under the INTERSTITIAL format. The inherited
 * flags loadRequested and displayFailed suppress the listener's load-failed and display-failed
 * calls while they are set, and load clears both before each request. The black-screen check is
 * cancelled on display, close, display failure and destroy.
 */
package com.adsdk.ads;

import android.app.Activity;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.interstitial.InterstitialAdListener;

public abstract class InterstitialAdBase extends BaseAdHelper {

    /**
     * Cleared by destroy. Every callback null-checks it, so events that arrive after destroy are
     * still reported to analytics but reach no listener.
     */
    public InterstitialAdListener listener;

    public static InterstitialAdBase create(Activity activity, Mediation mediation, String placement) {
        if (mediation == Mediation.ADMOB) {
            return new AdmobInterstitialAd(activity, placement);
        }
        else {
            return new DefaultInterstitialAd(activity, placement);
        }
    }

    public InterstitialAdBase(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    @Override
    public void destroy() {
        // The base cleanup runs before the listener is dropped and the status returns to idle.
        super.destroy();
        AdLogger.debug("OxInterstitialAd", "destroy ad for " + adUnitId);
        listener = null;
        status = "Ad is idle";
        cancelBlackScreenCheck();
    }

    public void show(Activity activity, String placement) {
        AdLogger.debug("OxInterstitialAd", "show ad for " + adUnitId);
        // The activity is updated before reporting, and the report uses the networkName and
        // creativeId stored by the last onAdLoaded.
        updateActivity(activity);
        this.placement = placement;
        AdAnalytics.reportAdShowing(AdFormat.INTERSTITIAL, adUnitId, placement, networkName, creativeId);
    }

    @Override
    public void startLoading(String placement) {
        // The base class starts the request first, and then the request is reported with this
        // placement.
        super.startLoading(placement);
        AdAnalytics.reportAdRequest(AdFormat.INTERSTITIAL, adUnitId, placement);
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void load(String unitId, Mediation mediation) {
        // Both flags are reset so that the listener's failure callbacks fire again for the new
        // request.
        loadRequested = false;
        displayFailed = false;
        super.load(unitId, mediation);
    }

    /**
     * This only forwards to the listener. It neither reports analytics nor checks
     * displayFailed.
     */
    @Override
    public void notifyDisplayFailed(String adUnitId, String errorMessage) {
        if (listener != null) {
            listener.onAdDisplayFailed(errorMessage);
        }
    }

    @Override
    public void onAdFailure(String placement, String errorMessage) {
        // Only the exact text "Ad Not Ready" is swapped for getNotReadyMessage's text, which then
        // goes to both the show report and the base handler.
        if ("Ad Not Ready".equals(errorMessage)) {
            errorMessage = getNotReadyMessage(errorMessage);
        }
        AdAnalytics.reportAdShow(AdFormat.INTERSTITIAL, adUnitId, placement, errorMessage);
        super.onAdFailure(placement, errorMessage);
    }


    public void onAdLoaded(String unitId, String placement, long loadedDuration, String size, String networkName, String adjustName, int networkResponsePer, long latencyMillis, String creativeId, double revenue) {
        AdLogger.debug("OxInterstitialAd", "Ad loaded for " + unitId);
        // networkName and creativeId are stored before the listener runs, so a show() called from
        // inside onAdLoaded already reports them.
        this.networkName = networkName;
        this.creativeId = creativeId;
        status = "Ad load success";
        if (listener != null) {
            listener.onAdLoaded();
        }
        // Reported after the listener, using the unitId and placement passed in rather than the
        // stored fields.
        AdAnalytics.reportAdLoaded(AdFormat.INTERSTITIAL,
                unitId,
                placement,
                loadedDuration,
                size,
                networkName,
                adjustName,
                networkResponsePer,
                latencyMillis,
                creativeId,
                revenue);
    }

    public void onAdLoadFailed(String unitId, String errorMessage, String placement, long failedDuration) {
        AdLogger.debug("OxInterstitialAd", "Ad failed to load for " + unitId + ", error info: " + errorMessage);
        status = "Ad load failed";
        // The listener hears the failure only while loadRequested is false, and neither the status
        // nor the analytics report depends on that flag.
        if (listener != null && !loadRequested) {
            listener.onAdLoadFailed(errorMessage);
        }
        AdAnalytics.reportAdFailed(AdFormat.INTERSTITIAL, adUnitId, placement, errorMessage, failedDuration);
    }

    public void onAdDisplayed(String unitId, String placement, String size, String networkName, String adjustName, int networkResponsePer, long latencyMillis, String creativeId, double revenue) {
        AdLogger.debug("OxInterstitialAd", "Ad displayed for " + unitId);
        cancelBlackScreenCheck();
        status = "Ad has already shown";
        // Wall-clock milliseconds of this impression.
        showTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdDisplayed();
        }
        AdAnalytics.reportAdImpression(AdFormat.INTERSTITIAL, adUnitId, placement, size, networkName, adjustName, networkResponsePer, latencyMillis, creativeId, revenue);
    }

    public void onAdClosed(String unitId, String placement, String size, String networkName, String adjustName, int networkResponsePer, long latencyMillis, String creativeId, double revenue, long showingDuration) {
        AdLogger.debug("OxInterstitialAd", "Ad closed for " + unitId);
        // Closing does not change the status.
        cancelBlackScreenCheck();
        if (listener != null) {
            listener.onAdClosed();
        }
        AdAnalytics.reportAdClose(AdFormat.INTERSTITIAL, adUnitId, placement, size, networkName, adjustName, networkResponsePer, latencyMillis, creativeId, revenue, showingDuration);
    }

    public void onAdClicked(String unitId, String placement, String size, String networkName, String adjustName, int networkResponsePer, String creativeId, double revenue) {
        AdLogger.debug("OxInterstitialAd", "Ad clicked for " + unitId);
        if (listener != null) {
            listener.onAdClicked();
        }
        AdAnalytics.reportAdClick(AdFormat.INTERSTITIAL, adUnitId, placement, size, networkName, adjustName, networkResponsePer, creativeId, revenue);
    }

    public void onAdDisplayFailed(String unitId, String errorMessage, String placement, String size, String networkName, String adjustName, int networkResponsePer, String creativeId, long failedDuration) {
        AdLogger.debug("OxInterstitialAd", "Ad display failed for " + unitId + ", error info: " + errorMessage);
        cancelBlackScreenCheck();
        // Skipped while displayFailed is set, but the failure is reported to analytics either way.
        if (listener != null && !displayFailed) {
            listener.onAdDisplayFailed(errorMessage);
        }
        AdAnalytics.reportAdShowFailed(AdFormat.INTERSTITIAL, adUnitId, placement, size, networkName, adjustName, networkResponsePer, creativeId, errorMessage, failedDuration);
    }

}
