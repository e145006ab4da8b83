/*
 * Receives the result of one interstitial load request and writes it into the owning
 * AdmobInterstitialAd. On success it stores the ad, resets the retry counter, attaches a show
 * callback and a paid-event listener bound to that ad, and reports the load. On failure it clears
 * the held ad, reports the error and schedules a retry for the same placement.
 */
package com.adsdk.ads;

import com.adsdk.android.ads.config.AdFormat;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    final AdmobInterstitialAd outer;
    /**
     * The placement of the load request, which may differ from the owner's current placement.
     */
    final String placement;

    public InterstitialLoadCallback(AdmobInterstitialAd outer, String placement) {
        this.outer = outer;
        this.placement = placement;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdLogger.logAdmobLoadFailure(loadAdError);
        // Clearing the ad makes isReady false after a failed load.
        outer.mInterstitialAd = null;

        // Reported as code plus message with no separator, e.g. 3 and "No fill" give "3No fill".
        outer.onAdLoadFailed(outer.adUnitId, loadAdError.getCode() + loadAdError.getMessage(), placement, outer.elapsedSince(outer.loadStartTime));

        outer.scheduleRetry(placement);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        // A success resets the owner's retry counter to zero.
        outer.retryCount = 0;

        outer.mInterstitialAd = interstitialAd;
        // The show callback receives this exact ad, so it can still read the ad's adapter after
        // the owner clears mInterstitialAd.
        outer.mInterstitialAd.setFullScreenContentCallback(new InterstitialShowCallback(this, interstitialAd));
        outer.mInterstitialAd.setOnPaidEventListener(InterstitialLoadCallback.this::onPaidEvent);

        String ad_source = interstitialAd.getResponseInfo().getMediationAdapterClassName();

        outer.onAdLoaded(outer.adUnitId, placement, outer.elapsedSince(outer.loadStartTime), null, ad_source,
                null, 0, 0,
                null, 0);
    }

    private void onPaidEvent(AdValue value) {
        String adSource = "unknown";
        if (outer.mInterstitialAd != null) {
            adSource = outer.mInterstitialAd.getResponseInfo().getMediationAdapterClassName();
        }
        // Revenue is reported under the owner's current placement, not this request's placement.
        AdAnalytics.reportAdValue(outer.adUnitId, AdFormat.INTERSTITIAL, adSource, value, outer.placement);
    }

}
