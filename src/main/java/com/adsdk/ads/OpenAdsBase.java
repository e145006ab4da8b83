package com.adsdk.ads;

import android.app.Activity;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.openads.OpenAdsListener;

/**
 * App-open ad lifecycle. The activity is final and stays referenced for the object's whole life.
 */
public abstract class OpenAdsBase extends AdBase {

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

    public void startLoading(String unitId) {
        AdLogger.debug("Loading ad for " + adUnitId);
        this.loadUnitId = unitId;
        status = "Ad is loading";
        // Wall-clock milliseconds at request time, taken before the request is reported.
        loadStartTime = System.currentTimeMillis();
        AdAnalytics.reportAdRequest(AdFormat.OPEN_ADS, adUnitId, unitId);
    }

    /**
     * show takes no activity. Subclasses can only use the one given at construction.
     */
    public void show(String placement) {
        this.placement = placement;
        AdAnalytics.reportAdShowing(AdFormat.OPEN_ADS, adUnitId, placement, networkName, creativeId);
    }

    public void setListener(OpenAdsListener listener) {
        this.listener = listener;
    }

    /**
     * Only listener and status are reset. The activity reference remains.
     */
    public void destroy() {
        listener = null;
        status = "Ad is idle";
    }
    @Override
    public void onAdFailure(String unitId, String errorMessage) {
        // Exact match on "Ad Not Ready". The rewritten text goes to both analytics and super.
        if ("Ad Not Ready".equals(errorMessage)) {
            errorMessage = getNotReadyMessage(errorMessage);
        }
        AdAnalytics.reportAdShow(AdFormat.OPEN_ADS, adUnitId, unitId, errorMessage);
        super.onAdFailure(unitId, errorMessage);
    }


    public void onAdLoaded(String unitId, String impressionId, long blockDuration, String adPoolImpressionId, String country, String format, int revenuePrecision, long adRevenue, String tagId, double lifeTimeRevenue) {
        // Stored before the listener runs, so a show() from inside the listener reports the new
        // values.
        this.networkName = country;
        this.creativeId = tagId;
        status = "Ad load success";
        if (listener != null) {
            listener.onAdLoaded();
        }
        AdAnalytics.reportAdLoaded(AdFormat.OPEN_ADS,
                unitId,
                impressionId,
                blockDuration,
                adPoolImpressionId,
                country,
                format,
                revenuePrecision,
                adRevenue,
                tagId,
                lifeTimeRevenue
        );
    }

    public void onAdLoadFailed(String unitId, String errorMessage, String impressionId, long blockDuration) {
        status = "Ad load failed";
        // Every load failure reaches the listener, since no duplicate-failure flag exists here.
        if (listener != null) {
            listener.onAdLoadFailed(errorMessage);
        }
        AdAnalytics.reportAdFailed(AdFormat.OPEN_ADS, adUnitId, impressionId, errorMessage, blockDuration);

    }

    public void onAdDisplayed(String unitId, String impressionId, String adNetwork, String country, String format, int revenuePrecision, long adRevenue, String tagId, double lifeTimeRevenue) {
        status = "Ad has already shown";
        // showTime marks the display callback, not the show() call.
        showTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdDisplayed();
        }
        AdAnalytics.reportAdImpression(AdFormat.OPEN_ADS, adUnitId , impressionId, adNetwork, country, format, revenuePrecision, adRevenue, tagId, lifeTimeRevenue);
    }

    /**
     * Close leaves status at "Ad has already shown" and only notifies and reports.
     */
    public void onAdClosed(String unitId, String impressionId, String adNetwork, String country, String format, int revenuePrecision, long adRevenue, String tagId, double lifeTimeRevenue, long timeInterval) {
        if (listener != null) {
            listener.onAdClosed();
        }
        AdAnalytics.reportAdClose(AdFormat.OPEN_ADS, adUnitId, impressionId, adNetwork, country, format, revenuePrecision, adRevenue, tagId, lifeTimeRevenue, timeInterval);
    }

    public void onAdClicked(String unitId, String impressionId, String adNetwork, String country, String format, int revenuePrecision, String tagId, double lifeTimeRevenue) {
        if (listener != null) {
            listener.onAdClicked();
        }
        AdAnalytics.reportAdClick(AdFormat.OPEN_ADS, adUnitId, impressionId, adNetwork, country, format, revenuePrecision, tagId, lifeTimeRevenue);
    }


    public void onAdDisplayFailed(String unitId, String errorMessage, String impressionId, String adNetwork, String country, String format, int revenuePrecision, String tagId, long adRevenue) {
        if (listener != null) {
            listener.onAdDisplayFailed(errorMessage);
        }
        AdAnalytics.reportAdShowFailed(AdFormat.OPEN_ADS, adUnitId, impressionId, adNetwork, country, format, revenuePrecision, tagId, errorMessage, adRevenue);
    }
}
