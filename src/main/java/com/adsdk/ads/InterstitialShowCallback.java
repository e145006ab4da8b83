/*
 * Forwards the full-screen events of one loaded interstitial to its owner, reached through
 * loadCallback.outer. Dismissal clears the owner's ad so it cannot be shown twice. Close, display
 * and failure events read the adapter name from the captured ad. Clicks read it from the owner's
 * current ad instead, which may already be gone.
 */
package com.adsdk.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InterstitialShowCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback loadCallback;
    final InterstitialAd ad;

    public InterstitialShowCallback(InterstitialLoadCallback loadCallback, InterstitialAd ad) {
        this.loadCallback = loadCallback;
        this.ad = ad;
    }


    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing the ad makes isReady false, so the same ad cannot be shown again.
        loadCallback.outer.mInterstitialAd = null;

        // Read from the captured ad because the owner's field was just cleared.
        String adSource = ad.getResponseInfo().getMediationAdapterClassName();
        // Close duration is measured from showTime, while a show failure is measured from
        // loadStartTime.
        loadCallback.outer.onAdClosed(loadCallback.outer.adUnitId, loadCallback.outer.placement, null,
                adSource, null, 0, 0,
                null, 0, loadCallback.outer.elapsedSince(loadCallback.outer.showTime));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        String adSource = ad.getResponseInfo().getMediationAdapterClassName();
        // Display and close events use the owner's current placement. Reload and click use the
        // placement of the load request.
        loadCallback.outer.onAdDisplayFailed(loadCallback.outer.adUnitId, adError.getCode() + adError.getMessage(), loadCallback.outer.placement,
                null, adSource,
                null, 0, null, loadCallback.outer.elapsedSince(loadCallback.outer.loadStartTime));

        loadCallback.outer.handleDisplayFailure(loadCallback.placement);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        String adSource = ad.getResponseInfo().getMediationAdapterClassName();
        loadCallback.outer.onAdDisplayed(loadCallback.outer.adUnitId, loadCallback.outer.placement, null,
                adSource, null, 0, 0,
                null, 0);
    }

    @Override
    public void onAdClicked() {
        // Uses the owner's current ad, so a click after dismissal or reload reports a null or
        // different adapter.
        ResponseInfo adapter = loadCallback.outer.mInterstitialAd != null ? loadCallback.outer.mInterstitialAd.getResponseInfo() : null;

        String ad_source = adapter != null ? adapter.getMediationAdapterClassName() : null;

        loadCallback.outer.onAdClicked(loadCallback.outer.adUnitId, loadCallback.placement, null, ad_source,
                null, 0, null, 0);
    }
}
