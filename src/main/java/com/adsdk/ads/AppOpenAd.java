/*
 * Wraps an AppLovin MAX app-open ad so that its lifecycle feeds the shared reporting in
 * OpenAdsBase. loadAd records the request through startLoading. It then either reloads the
 * existing MaxAppOpenAd or builds one, attaches an event listener and a revenue listener, and
 * loads it. Each MAX callback collects network, creative, revenue and waterfall details and passes
 * them to the matching base-class handler. Load timings are measured from loadStartTime and
 * on-screen time from showTime. show checks readiness first, and destroy releases the MAX object
 * so that the next load starts fresh.
 */
package com.adsdk.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

public class AppOpenAd extends OpenAdsBase {

    /**
     * Created on the first loadAd and kept for reuse; it is null before that first load and after
     * destroy.
     */
    public MaxAppOpenAd appOpenAd;

    public AppOpenAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    @Override
    public void destroy() {
        // The null check lets destroy run before any load or twice in a row. Clearing the field
        // makes the next loadAd build a new instance with fresh listeners.
        if (appOpenAd != null) {
            appOpenAd.destroy();
            appOpenAd = null;
        }
        super.destroy();
    }

    @Override
    public boolean isReady() {
        // Stays false until loadAd has created the MAX object, so show can rely on this check
        // alone before touching appOpenAd.
        return appOpenAd != null && appOpenAd.isReady();
    }

    @Override
    public void loadAd(String requestPlacement) {
        // Runs before either branch, so every request, first or repeated, is recorded with the
        // placement and start time that the callbacks later read through loadPlacement and
        // loadStartTime.
        startLoading(requestPlacement);
        if (appOpenAd != null) {
            // The listener attached at creation stays in place, so a reload only needs another
            // loadAd call.
            appOpenAd.loadAd();
        } else {
            appOpenAd = new MaxAppOpenAd(this.adUnitId, activity);
            appOpenAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // When MAX supplies no waterfall info, the name is null and responses and
                    // latency fall back to -1. The other callbacks below follow the same pattern.
                    MaxAdWaterfallInfo adWaterfallInfo = ad.getWaterfall();
                    String waterfall = adWaterfallInfo != null ? adWaterfallInfo.getName() : null;
                    int responses = adWaterfallInfo != null ? adWaterfallInfo.getNetworkResponses().size() : -1;
                    long latency = adWaterfallInfo != null ? adWaterfallInfo.getLatencyMillis() : -1;
                    AppOpenAd.super.onAdLoaded(adUnitId,
                            loadPlacement, elapsedSince(loadStartTime),
                            null, ad.getNetworkName(),
                            waterfall, responses, latency,
                            ad.getCreativeId(), ad.getRevenue());
                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    AdLogger.logMaxLoadFailure(maxError);
                    // Code and message are joined with no separator, so code 5 with message
                    // "Timeout" becomes "5Timeout".
                    AppOpenAd.super.onAdLoadFailed(s,
                            maxError.getCode() + maxError.getMessage(),
                            loadPlacement, elapsedSince(loadStartTime));
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    MaxAdWaterfallInfo adWaterfallInfo = ad.getWaterfall();
                    String waterfall = adWaterfallInfo != null ? adWaterfallInfo.getName() : null;
                    int responses = adWaterfallInfo != null ? adWaterfallInfo.getNetworkResponses().size() : -1;
                    long latency = adWaterfallInfo != null ? adWaterfallInfo.getLatencyMillis() : -1;
                    AppOpenAd.super.onAdDisplayed(adUnitId,
                            placement,
                            null, ad.getNetworkName(),
                            waterfall, responses, latency,
                            ad.getCreativeId(), ad.getRevenue());
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    MaxAdWaterfallInfo adWaterfallInfo = ad.getWaterfall();
                    String waterfall = adWaterfallInfo != null ? adWaterfallInfo.getName() : null;
                    int responses = adWaterfallInfo != null ? adWaterfallInfo.getNetworkResponses().size() : -1;
                    // Unlike the other callbacks, this one reads the unit id from the MAX ad
                    // rather than the field. Its last argument is the time since the load started,
                    // not since the show.
                    AppOpenAd.super.onAdDisplayFailed(ad.getAdUnitId(),
                            error.getMessage(), placement,
                            null,
                            ad.getNetworkName(),
                            waterfall, responses,
                            ad.getCreativeId(), elapsedSince(loadStartTime));
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    MaxAdWaterfallInfo adWaterfallInfo = ad.getWaterfall();
                    String waterfall = adWaterfallInfo != null ? adWaterfallInfo.getName() : null;
                    int responses = adWaterfallInfo != null ? adWaterfallInfo.getNetworkResponses().size() : -1;
                    long latency = adWaterfallInfo != null ? adWaterfallInfo.getLatencyMillis() : -1;
                    // The final argument is how long the ad stayed on screen, measured from
                    // showTime.
                    AppOpenAd.super.onAdClosed(adUnitId, placement,
                            null, ad.getNetworkName(),
                            waterfall, responses, latency,
                            ad.getCreativeId(), ad.getRevenue(), elapsedSince(showTime));
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    MaxAdWaterfallInfo adWaterfallInfo = ad.getWaterfall();
                    String waterfall = adWaterfallInfo != null ? adWaterfallInfo.getName() : null;
                    int responses = adWaterfallInfo != null ? adWaterfallInfo.getNetworkResponses().size() : -1;
                    AppOpenAd.super.onAdClicked(adUnitId, placement,
                            null, ad.getNetworkName(),
                            waterfall, responses,
                            ad.getCreativeId(), ad.getRevenue());
                }
            });
            // Revenue listener
            appOpenAd.setRevenueListener(this::trackAd);
            // Both listeners are set before this first load, so no callback from it is missed.
            appOpenAd.loadAd();
        }
    }

    @Override
    public void show(String placement) {
        // Reports "Ad Not Ready" and returns without touching the MAX object.
        if (!isReady()) {
            onAdFailure(placement, "Ad Not Ready");
            return;
        }
        // The ready path also goes through onAdFailure, with a null error, before the ad is shown.
        onAdFailure(placement, null);
        appOpenAd.showAd(placement);
        // The base-class show runs only after MAX has been asked to display the ad.
        super.show(placement);
    }

    private void trackAd(MaxAd ad) {
        // Uses the placement field as it stands when MAX reports revenue, not the placement of the
        // load.
        AdAnalytics.reportMaxAdRevenue(ad, placement);
    }
}
