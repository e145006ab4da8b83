package com.adsdk.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.nativead.NativeAdListener;
import com.adsdk.android.ads.nativead.ViewBinder;

/**
 * Native ad lifecycle. It takes a Context rather than an Activity and keeps it for subclasses.
 */
public abstract class NativeAdBase extends AdBase implements Hideable {

    public Context context;

    public NativeAdListener listener;

    public ViewBinder binder;

    /**
     * Mediation.ADMOB selects NativeAdLoader. Any other value, including null, yields
     * DefaultNativeAd.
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

    public void startLoading(String unitId) {
        AdLogger.debug("Loading ad for " + adUnitId);
        this.loadUnitId = unitId;
        status = "Ad is loading";
        // Wall-clock milliseconds at request time, set before the request is reported.
        loadStartTime = System.currentTimeMillis();
        AdAnalytics.reportAdRequest(AdFormat.NATIVE, adUnitId, unitId);
    }

    /**
     * adView is not used at this level. Only placement is recorded and reported, together with the
     * country and tagId from the last load.
     */
    public void show(ViewGroup adView, String placement) {
        AdLogger.debug("OxNativeAd", "show ad for " + adUnitId);
        this.placement = placement;
        AdAnalytics.reportAdShowing(AdFormat.NATIVE, adUnitId, placement, networkName, creativeId);
    }


    /**
     * Only listener and status are reset. context and binder stay referenced after destroy.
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
    public void onAdFailure(String unitId, String errorMessage) {
        // Exact, case-sensitive match. Other messages pass through unchanged to analytics and
        // super.
        if ("Ad Not Ready".equals(errorMessage)) {
            errorMessage = getNotReadyMessage(errorMessage);
        }
        AdAnalytics.reportAdShow(AdFormat.NATIVE, adUnitId, unitId, errorMessage);
        super.onAdFailure(unitId, errorMessage);
    }

    public void onAdLoaded(String unitId, String impressionId, long blockDuration, String adPoolImpressionId, String country, String format, int revenuePrecision, long adRevenue, String tagId, double lifeTimeRevenue) {
        AdLogger.debug("OxNativeAd", "Ad loaded for " + unitId);
        // Stored before the listener runs, so a show() made from the listener reports the new
        // country and tagId.
        this.networkName = country;
        this.creativeId = tagId;
        status = "Ad load success";
        if (listener != null) {
            listener.onAdLoaded();
        }
        AdAnalytics.reportAdLoaded(AdFormat.NATIVE,
                unitId,
                impressionId,
                blockDuration,
                adPoolImpressionId,
                country,
                format,
                revenuePrecision,
                adRevenue,
                tagId,
                lifeTimeRevenue);
    }

    public void onAdLoadFailed(String unitId, String errorMessage, String impressionId, long blockDuration) {
        AdLogger.debug("OxNativeAd", "Ad failed to load for " + unitId + ", error info: " + errorMessage);
        status = "Ad load failed";
        // No duplicate-failure flag exists here, so every load failure reaches the listener.
        if (listener != null) {
            listener.onAdLoadFailed(errorMessage);
        }
        AdAnalytics.reportAdFailed(AdFormat.NATIVE, adUnitId, impressionId, errorMessage, blockDuration);
    }

    public void onAdDisplayed(String unitId, String impressionId, String adNetwork, String country, String format, int revenuePrecision, long adRevenue, String tagId, double lifeTimeRevenue) {
        AdLogger.debug("OxNativeAd", "Ad displayed for " + unitId);
        status = "Ad has already shown";
        // showTime marks the display callback, not the show() call.
        showTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdDisplayed();
        }
        AdAnalytics.reportAdImpression(AdFormat.NATIVE, adUnitId, impressionId, adNetwork, country, format, revenuePrecision, adRevenue, tagId, lifeTimeRevenue);
    }

    public void onAdClicked(String unitId, String impressionId, String adNetwork, String country, String format, int revenuePrecision, String tagId, double lifeTimeRevenue) {
        AdLogger.debug("OxNativeAd", "Ad clicked for " + unitId);
        if (listener != null) {
            listener.onAdClicked();
        }
        AdAnalytics.reportAdClick(AdFormat.NATIVE, adUnitId, impressionId, adNetwork, country, format, revenuePrecision, tagId, lifeTimeRevenue);
    }

    /**
     * Close changes neither status nor showTime. It only notifies and reports.
     */
    public void onAdClosed(String unitId, String impressionId, String adNetwork, String country, String format, int revenuePrecision, long adRevenue, String tagId, double lifeTimeRevenue, long timeInterval) {
        if (listener != null) {
            listener.onAdClosed();

        }
        AdAnalytics.reportAdClose(AdFormat.NATIVE, adUnitId, impressionId, adNetwork, country, format, revenuePrecision,  adRevenue, tagId, lifeTimeRevenue, timeInterval);
    }

    public void onAdOpened() {
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    /**
     * Every display failure is forwarded, without a flag or a status change.
     */
    public void onAdDisplayFailed(String unitId, String errorMessage, String impressionId, String adNetwork, String country, String format, int revenuePrecision, String tagId, long adRevenue) {
        if (listener != null) {
            listener.onAdDisplayFailed(errorMessage);
        }
        AdAnalytics.reportAdShowFailed(AdFormat.NATIVE, adUnitId, impressionId, adNetwork, country, format, revenuePrecision, tagId, errorMessage, adRevenue);
    }
}
