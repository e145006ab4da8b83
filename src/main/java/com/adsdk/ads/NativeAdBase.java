/*
 * Shared base for native ads, with create choosing NativeAdLoader for Mediation.ADMOB and
 * DefaultNativeAd otherwise, and keeping the context and an optional ViewBinder alongside the
 * listener. startLoading and show record placements and report requests and showings to
 * AdAnalytics under the NATIVE format. The lifecycle callbacks set status or stored network data,
 * notify the listener when one is set, and then report the matching analytics event, while
 * onAdOpened only relays. No suppression flags exist here, so each failure callback reaches a
 * listener that is set.
 */
package com.adsdk.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.nativead.NativeAdListener;
import com.adsdk.android.ads.nativead.ViewBinder;

public abstract class NativeAdBase extends AdBase implements Hideable {

    /**
     * Stored at construction and not read in this class.
     */
    public Context context;

    public NativeAdListener listener;

    /**
     * Null until setViewBinder is called.
     */
    public ViewBinder binder;

    /**
     * Any mediation other than ADMOB, null included, gives DefaultNativeAd, and adUnitId is passed
     * through unchanged.
     */
    public static NativeAdBase create(
            Context context, Mediation mediation, String adUnitId) {
        if (mediation == Mediation.ADMOB) {
            return new NativeAdLoader(context, adUnitId);
        } else {
            return new DefaultNativeAd(context, adUnitId);
        }
    }

    public NativeAdBase(Context context, String adUnitId) {
        super(adUnitId);
        this.context = context;
    }

    public void startLoading(String placement) {
        AdLogger.debug("Loading ad for " + adUnitId);
        // The request placement is kept in loadPlacement, apart from the placement that show sets.
        this.loadPlacement = placement;
        status = "Ad is loading";
        // Wall-clock milliseconds at which the request began.
        loadStartTime = System.currentTimeMillis();
        AdAnalytics.reportAdRequest(AdFormat.NATIVE, adUnitId, placement);
    }

    public void show(ViewGroup adView, String placement) {
        AdLogger.debug("OxNativeAd", "show ad for " + adUnitId);
        this.placement = placement;
        // Reports the networkName and creativeId stored by the last onAdLoaded.
        AdAnalytics.reportAdShowing(AdFormat.NATIVE, adUnitId, placement, networkName, creativeId);
    }


    /**
     * Only drops the listener and resets the status, without calling any base class cleanup.
     */
    public void destroy() {
        AdLogger.debug("OxNativeAd", "destroy ad for " + adUnitId);
        listener = null;
        status = "Ad is idle";
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void setViewBinder(ViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onAdFailure(String placement, String errorMessage) {
        // Only the exact text "Ad Not Ready" is replaced, using getNotReadyMessage, before the
        // show report and the base handler see it.
        if ("Ad Not Ready".equals(errorMessage)) {
            errorMessage = getNotReadyMessage(errorMessage);
        }
        AdAnalytics.reportAdShow(AdFormat.NATIVE, adUnitId, placement, errorMessage);
        super.onAdFailure(placement, errorMessage);
    }

    public void onAdLoaded(String unitId, String placement, long loadedDuration, String size, String networkName, String adjustName, int networkResponsePer, long latencyMillis, String creativeId, double revenue) {
        AdLogger.debug("OxNativeAd", "Ad loaded for " + unitId);
        // Stored before the listener runs, so a show() made from the listener reports the new
        // networkName and creativeId.
        this.networkName = networkName;
        this.creativeId = creativeId;
        status = "Ad load success";
        if (listener != null) {
            listener.onAdLoaded();
        }
        // Analytics is reported after the listener, using the unitId and placement passed in.
        AdAnalytics.reportAdLoaded(AdFormat.NATIVE,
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
        AdLogger.debug("OxNativeAd", "Ad failed to load for " + unitId + ", error info: " + errorMessage);
        // The listener gets the raw error text, while the report uses the stored adUnitId.
        status = "Ad load failed";
        if (listener != null) {
            listener.onAdLoadFailed(errorMessage);
        }
        AdAnalytics.reportAdFailed(AdFormat.NATIVE, adUnitId, placement, errorMessage, failedDuration);
    }

    public void onAdDisplayed(String unitId, String placement, String size, String networkName, String adjustName, int networkResponsePer, long latencyMillis, String creativeId, double revenue) {
        AdLogger.debug("OxNativeAd", "Ad displayed for " + unitId);
        status = "Ad has already shown";
        // Wall-clock milliseconds of the impression.
        showTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdDisplayed();
        }
        AdAnalytics.reportAdImpression(AdFormat.NATIVE, adUnitId, placement, size, networkName, adjustName, networkResponsePer, latencyMillis, creativeId, revenue);
    }

    public void onAdClicked(String unitId, String placement, String size, String networkName, String adjustName, int networkResponsePer, String creativeId, double revenue) {
        AdLogger.debug("OxNativeAd", "Ad clicked for " + unitId);
        if (listener != null) {
            listener.onAdClicked();
        }
        AdAnalytics.reportAdClick(AdFormat.NATIVE, adUnitId, placement, size, networkName, adjustName, networkResponsePer, creativeId, revenue);
    }

    public void onAdClosed(String unitId, String placement, String size, String networkName, String adjustName, int networkResponsePer, long latencyMillis, String creativeId, double revenue, long showingDuration) {
        // Closing logs nothing and leaves the status unchanged.
        if (listener != null) {
            listener.onAdClosed();

        }
        AdAnalytics.reportAdClose(AdFormat.NATIVE, adUnitId, placement, size, networkName, adjustName, networkResponsePer,  latencyMillis, creativeId, revenue, showingDuration);
    }

    public void onAdOpened() {
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    public void onAdDisplayFailed(String unitId, String errorMessage, String placement, String size, String networkName, String adjustName, int networkResponsePer, String creativeId, long failedDuration) {
        // Unlike the interstitial base, no flag guards this path, so the listener is notified and
        // then the failure is reported.
        if (listener != null) {
            listener.onAdDisplayFailed(errorMessage);
        }
        AdAnalytics.reportAdShowFailed(AdFormat.NATIVE, adUnitId, placement, size, networkName, adjustName, networkResponsePer, creativeId, errorMessage, failedDuration);
    }
}
