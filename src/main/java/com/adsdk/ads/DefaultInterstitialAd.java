/*
 * Wraps an AppLovin MAX interstitial: it loads the ad, shows it after network, readiness and
 * memory checks, and forwards every MAX lifecycle event to the InterstitialAdBase reporting
 * methods along with waterfall details. The first loadAd builds the MaxInterstitialAd and its
 * listeners once. If TrackerDebug reports an APS config, that first MAX load waits for an APS bid.
 * Later loads reuse the same object, and destroy clears it so the next load starts over. loadedAd
 * links a successful load to later display-failure reports, and elapsed times are taken from the
 * base class fields loadStartTime and showTime.
 */
package com.adsdk.ads;

import android.app.Activity;
import android.os.Handler;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class DefaultInterstitialAd extends InterstitialAdBase {

    /**
     * Created by the first loadAd and null before that and after destroy, which is why every use
     * checks for null.
     */
    public MaxInterstitialAd interstitialAd;
    /**
     * Set only by onAdLoaded and reset to null at the start of each loadAd and by destroy, so
     * reportAdEvent can tell whether a load succeeded.
     */
    public MaxAd loadedAd;

    public DefaultInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * Target of the revenue listener set in loadAd; it reports revenue under the inherited
     * placement field rather than loadPlacement.
     */
    private void trackLoadedAd(MaxAd ad) {

        AdAnalytics.reportMaxAdRevenue(ad,super.placement);
    }

    /**
     * Runs 100 ms after show through a Handler, and destroy may have cleared interstitialAd in
     * that time, hence the null check.
     */
    private void showAd(String loc) {
        if (interstitialAd != null) {
            interstitialAd.showAd(loc);
        }
    }

    /**
     * Once both fields are cleared, the next loadAd builds a new MaxInterstitialAd and attaches
     * new listeners instead of reloading the old one.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = null;
        loadedAd = null;
    }


    /**
     * Reports a display failure detected before MAX is asked to show. With no loaded ad, the
     * network, waterfall and creative fields are null and the response count is -1. With a loaded
     * ad, a waterfall that has 3 network responses gives a count of 3, and a missing waterfall
     * gives a null name and -1.
     */
    public final void reportAdEvent(String loc, String adError) {
        if (loadedAd == null) {
            super.onAdDisplayFailed(adUnitId, adError, loc,null,null, null, -1, null, elapsedSince(loadStartTime));
        } else {
            MaxAdWaterfallInfo waterfallInfo = loadedAd.getWaterfall();
            String waterfallName = waterfallInfo != null ? waterfallInfo.getName() : null;
            int countNetworkResponse = waterfallInfo != null ? waterfallInfo.getNetworkResponses().size() : -1;

            super.onAdDisplayFailed(adUnitId, adError, loc,null, loadedAd.getNetworkName(), waterfallName, countNetworkResponse, loadedAd.getCreativeId(), elapsedSince(loadStartTime));
        }
    }


    @Override
    public boolean isReady() {
        // Also requires connectivity, so an ad that MAX holds as loaded counts as not ready while
        // the device is offline.
        return interstitialAd != null && interstitialAd.isReady() && DeviceInfo.isConnected();
    }


    @Override
    public void show(Activity activity, String loc) {
        // Checks run in order. Offline sends both onAdFailure and a display-failure event, not
        // ready sends only onAdFailure, and a reached memory limit sends the memory analytics and
        // a display-failure event but no onAdFailure.
        if (!DeviceInfo.isConnected()) {
            onAdFailure(loc, "Network unavailable");
            reportAdEvent(loc, "Network unavailable");
            return;
        }

        if (!isReady()) {
            onAdFailure(loc, "Ad Not Ready");
            return;
        }

        if (OxRemoteConfigHelper.isMemoryLimitReached(AdFormat.INTERSTITIAL)) {
            AdAnalytics.reportMemoryLimit(AdFormat.INTERSTITIAL, adUnitId, loc);
            reportAdEvent(loc, "Memory limit reached");
            return;
        }

        // On the success path, onAdFailure is also called, with a null error, before the base
        // class show runs.
        onAdFailure(loc, (String) null);
        super.show(activity, loc);
        // The no-argument Handler uses the calling thread's Looper, so show must be called on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(() -> showAd(loc), 100L);
    }

    @Override
    public void loadAd(String loc) {
        // startLoading runs before anything else. Clearing loadedAd next means a failure on this
        // new load is not reported against the previous ad.
        super.startLoading(loc);
        loadedAd = null;
        // On a repeat load, only loadAd is called. The listeners and parameters from the first
        // call stay in place, and no new APS bid is fetched.
        if (interstitialAd != null) {
            interstitialAd.loadAd();
            return;
        }
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        // Copies the parameters stored by setExtraParameter before the MAX object existed.
        applyExtraParameters(interstitialAd);


        interstitialAd.setListener(new MaxAdListener() {

            @Override
            public void onAdClicked(final MaxAd ad) {

                MaxAdWaterfallInfo waterfallInfo = ad.getWaterfall();
                String waterfallName = waterfallInfo != null ? waterfallInfo.getName() : null;

                int countNetworkResponse = waterfallInfo != null ? waterfallInfo.getNetworkResponses().size() : -1;

                // Clicks are reported under the inherited placement field, with a response count
                // of -1 when there is no waterfall.
                DefaultInterstitialAd.super.onAdClicked(adUnitId, placement, null, ad.getNetworkName(), waterfallName, countNetworkResponse, ad.getCreativeId(), ad.getRevenue());

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError adError) {
                AdLogger.logMaxLoadFailure(adError);
                // The code and message are joined without a separator: code -5001 with message "No
                // fill" gives "-5001No fill". A retry is then scheduled for loadPlacement.
                DefaultInterstitialAd.super.onAdLoadFailed(adUnitId, adError.getCode() + adError.getMessage(), loadPlacement, elapsedSince(loadStartTime));
                scheduleRetry(loadPlacement);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError adError) {
                MaxAdWaterfallInfo waterfallInfo = ad.getWaterfall();
                String waterfallName = waterfallInfo != null ? waterfallInfo.getName() : null;


                int countNetworkResponse = waterfallInfo != null ? waterfallInfo.getNetworkResponses().size() : -1;
                DefaultInterstitialAd.super.onAdDisplayFailed(ad.getAdUnitId(), adError.getCode() + adError.getMessage(), placement,null, ad.getNetworkName(), waterfallName, countNetworkResponse, ad.getCreativeId(), elapsedSince(loadStartTime));

                // The failure is reported under placement, while handleDisplayFailure is called
                // with loadPlacement.
                handleDisplayFailure(loadPlacement);
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {

                MaxAdWaterfallInfo waterfallInfo = ad.getWaterfall();
                String waterfallName = waterfallInfo != null ? waterfallInfo.getName() : null;
                int countNetworkResponse = waterfallInfo != null ? waterfallInfo.getNetworkResponses().size() : -1;
                // A missing waterfall gives -1 for both the response count and the latency.
                long waterfallLatency = waterfallInfo != null ? waterfallInfo.getLatencyMillis() : -1;
                DefaultInterstitialAd.super.onAdDisplayed(adUnitId, placement, null, ad.getNetworkName(), waterfallName, countNetworkResponse, waterfallLatency, ad.getCreativeId(), ad.getRevenue());

            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                MaxAdWaterfallInfo waterfallInfo = ad.getWaterfall();
                String waterfallName = waterfallInfo != null ? waterfallInfo.getName() : null;
                int countNetworkResponse = waterfallInfo != null ? waterfallInfo.getNetworkResponses().size() : -1;
                long waterfallLatency = waterfallInfo != null ? waterfallInfo.getLatencyMillis() : -1;

                // Close timing is measured from loadTime, while load and display failures use
                // loadStartTime.
                DefaultInterstitialAd.super.onAdClosed(adUnitId, placement, null, ad.getNetworkName(), waterfallName, countNetworkResponse, waterfallLatency, ad.getCreativeId(), ad.getRevenue(), elapsedSince(showTime));

            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                loadedAd = ad;
                // A successful load resets retryCount to 0 before the success is reported.
                retryCount = 0;

                MaxAdWaterfallInfo waterfallInfo = ad.getWaterfall();
                String waterfallName = waterfallInfo != null ? waterfallInfo.getName() : null;
                int countNetworkResponse = waterfallInfo != null ? waterfallInfo.getNetworkResponses().size() : -1;
                long waterfallLatency = waterfallInfo != null ? waterfallInfo.getLatencyMillis() : -1;

                DefaultInterstitialAd.super.onAdLoaded(adUnitId, loadPlacement, elapsedSince(loadStartTime), null, ad.getNetworkName(), waterfallName, countNetworkResponse, waterfallLatency, ad.getCreativeId(), ad.getRevenue());

            }
        });

        // Every revenue event MAX delivers for this ad goes to trackLoadedAd.
        interstitialAd.setRevenueListener(ad -> trackLoadedAd(ad));
        
        // Use TrackerDebug for conditional APS loading
        if (TrackerDebug.hasAdConfig(Mediation.MAX, AdFormat.INTERSTITIAL)) {
            // Both APS outcomes still lead to a MAX load. Success attaches the bid under
            // "amazon_ad_response", and failure attaches the error under "amazon_ad_error" only
            // when it is non-null. The null checks cover a destroy that happens before the APS
            // callback arrives.
            TrackerDebug.fetchInterstitial(Mediation.MAX, new TrackerDebug.ApsLoadListener() {
                @Override
                public void onSuccess(Object response) {
                    if (interstitialAd != null) {
                        interstitialAd.setLocalExtraParameter("amazon_ad_response", response);
                        interstitialAd.loadAd();
                    }
                }

                @Override
                public void onFailure(Object error) {
                    if (interstitialAd != null) {
                        if (error != null) {
                            interstitialAd.setLocalExtraParameter("amazon_ad_error", error);
                        }
                        interstitialAd.loadAd();
                    }
                }
            });
        } else {
            interstitialAd.loadAd();
        }
    }

    @Override
    public void setExtraParameter(String key, String value) {
        if (interstitialAd != null) {
            interstitialAd.setExtraParameter(key, value);
        }
        extraParameters.put(key, value);
    }

    /**
     * Called right after the MAX object is built in loadAd. It copies every stored pair and
     * returns early when the map is empty.
     */
    public void applyExtraParameters(MaxInterstitialAd ad) {
        if (extraParameters.isEmpty()) {
            return;
        }
        for (java.util.Map.Entry<String, String> entry : extraParameters.entrySet()) {
            ad.setExtraParameter(entry.getKey(), entry.getValue());
        }
    }
}
