/*
 * Shared base for app-open ads, with create building AdmobOpenAd for Mediation.ADMOB and AppOpenAd
 * otherwise, and keeping the activity it was given. startLoading and show record placements and
 * report requests and showings to AdAnalytics under OPEN_ADS. Each lifecycle callback notifies the
 * listener when one is set and then reports the matching analytics event, and the load,
 * load-failure and display callbacks also update the status. The lifecycle callbacks here write no
 * debug log lines.
 */
package com.adsdk.ads;

import android.app.Activity;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.openads.OpenAdsListener;

public abstract class OpenAdsBase extends AdBase {

    /**
     * Set once by the constructor.
     */
    public final Activity activity;
    public OpenAdsListener listener;

    /**
     * Mediation.ADMOB selects AdmobOpenAd. Any other value, including null, yields AppOpenAd (MAX).
     */
    public static OpenAdsBase create(Activity activity,
                                     Mediation mediation, String adUnitId) {
        if (mediation == Mediation.ADMOB) {
            return new AdmobOpenAd(activity, adUnitId);
        } else {
            return new AppOpenAd(activity, adUnitId);
        }
    }

    public OpenAdsBase(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    public void startLoading(String placement) {
        AdLogger.debug("Loading ad for " + adUnitId);
        // loadPlacement keeps the request placement apart from the placement that show sets.
        this.loadPlacement = placement;
        status = "Ad is loading";
        // Wall-clock milliseconds when the request started.
        loadStartTime = System.currentTimeMillis();
        AdAnalytics.reportAdRequest(AdFormat.OPEN_ADS, adUnitId, placement);
    }

    /**
     * Only stores the placement and reports the showing with the networkName and creativeId from
     * the last onAdLoaded.
     */
    public void show(String placement) {
        this.placement = placement;
        AdAnalytics.reportAdShowing(AdFormat.OPEN_ADS, adUnitId, placement, networkName, creativeId);
    }

    public void setListener(OpenAdsListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener, so later callbacks still report analytics but reach no listener.
     */
    public void destroy() {
        listener = null;
        status = "Ad is idle";
    }
    @Override
    public void onAdFailure(String placement, String errorMessage) {
        // Only the exact text "Ad Not Ready" is replaced with getNotReadyMessage before it is
        // reported and passed to the base handler.
        if ("Ad Not Ready".equals(errorMessage)) {
            errorMessage = getNotReadyMessage(errorMessage);
        }
        AdAnalytics.reportAdShow(AdFormat.OPEN_ADS, adUnitId, placement, errorMessage);
        super.onAdFailure(placement, errorMessage);
    }


    public void onAdLoaded(String unitId, String placement, long loadedDuration, String size, String networkName, String adjustName, int networkResponsePer, long latencyMillis, String creativeId, double revenue) {
        // Stored before the listener runs, so a show() called from inside onAdLoaded reports them.
        this.networkName = networkName;
        this.creativeId = creativeId;
        status = "Ad load success";
        if (listener != null) {
            listener.onAdLoaded();
        }
        // Reported with the unitId and placement passed in rather than the stored fields.
        AdAnalytics.reportAdLoaded(AdFormat.OPEN_ADS,
                unitId,
                placement,
                loadedDuration,
                size,
                networkName,
                adjustName,
                networkResponsePer,
                latencyMillis,
                creativeId,
                revenue
        );
    }

    public void onAdLoadFailed(String unitId, String errorMessage, String placement, long failedDuration) {
        // No flag suppresses the listener here, and the status changes before the listener runs.
        status = "Ad load failed";
        if (listener != null) {
            listener.onAdLoadFailed(errorMessage);
        }
        AdAnalytics.reportAdFailed(AdFormat.OPEN_ADS, adUnitId, placement, errorMessage, failedDuration);

    }

    public void onAdDisplayed(String unitId, String placement, String size, String networkName, String adjustName, int networkResponsePer, long latencyMillis, String creativeId, double revenue) {
        status = "Ad has already shown";
        // Wall-clock milliseconds of the impression.
        showTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdDisplayed();
        }
        AdAnalytics.reportAdImpression(AdFormat.OPEN_ADS, adUnitId , placement, size, networkName, adjustName, networkResponsePer, latencyMillis, creativeId, revenue);
    }

    public void onAdClosed(String unitId, String placement, String size, String networkName, String adjustName, int networkResponsePer, long latencyMillis, String creativeId, double revenue, long showingDuration) {
        // Closing leaves the status and showTime unchanged.
        if (listener != null) {
            listener.onAdClosed();
        }
        AdAnalytics.reportAdClose(AdFormat.OPEN_ADS, adUnitId, placement, size, networkName, adjustName, networkResponsePer, latencyMillis, creativeId, revenue, showingDuration);
    }

    public void onAdClicked(String unitId, String placement, String size, String networkName, String adjustName, int networkResponsePer, String creativeId, double revenue) {
        if (listener != null) {
            listener.onAdClicked();
        }
        AdAnalytics.reportAdClick(AdFormat.OPEN_ADS, adUnitId, placement, size, networkName, adjustName, networkResponsePer, creativeId, revenue);
    }


    public void onAdDisplayFailed(String unitId, String errorMessage, String placement, String size, String networkName, String adjustName, int networkResponsePer, String creativeId, long failedDuration) {
        // Display failure changes neither the status nor any flag; the listener is told first, and
        // then the failure is reported.
        if (listener != null) {
            listener.onAdDisplayFailed(errorMessage);
        }
        AdAnalytics.reportAdShowFailed(AdFormat.OPEN_ADS, adUnitId, placement, size, networkName, adjustName, networkResponsePer, creativeId, errorMessage, failedDuration);
    }
}
