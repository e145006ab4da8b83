/*
 * Forwards the full-screen events of an AdmobOpenAd's app open ad to that owner's base-class
 * callbacks. Each event is tagged with the loaded ad's mediation adapter class name while the
 * owner still holds the ad, and null otherwise. The callback reads and writes the owner's
 * appOpenAd field directly, so it shares that state with the owner, and dismissal clears the
 * field, which makes isReady return false.
 */
package com.adsdk.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;

public class AppOpenFullScreenCallback extends FullScreenContentCallback {

    private final AdmobOpenAd owner;

    private final String placement;

    public AppOpenFullScreenCallback(AdmobOpenAd owner,
                                     String placement) {
        this.owner = owner;
        this.placement = placement;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // The owner's ad may already be cleared or destroyed, so the adapter name falls back to
        // null rather than dereferencing it.
        ResponseInfo responseInfo = owner.appOpenAd != null ?
                owner.appOpenAd.getResponseInfo() :
                null;
        String adapterClassName = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
        // Clicks report the placement given to show(); the other events report the owner's
        // placement.
        owner.onAdClicked(owner.adUnitId,
                          placement,
                          null,
                          adapterClassName,
                          null,
                          0,
                          null,
                          0);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        ResponseInfo responseInfo = owner.appOpenAd != null ?
                owner.appOpenAd.getResponseInfo() :
                null;
        String key = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
        // The adapter name is read first because clearing the field here would otherwise make it
        // unavailable for the closed report.
        owner.appOpenAd = null;

        // The reported duration is the time elapsed since the owner's showTime.
        owner.onAdClosed(owner.adUnitId,
                         owner.placement,
                         null,
                         key,
                         null,
                         0,
                         0,
                         null,
                         0,
                         owner.elapsedSince(owner.showTime));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        ResponseInfo responseInfo = owner.appOpenAd != null ?
                owner.appOpenAd.getResponseInfo() :
                null;
        String key = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
        // The error code and message are joined with no separator, and the elapsed time is
        // measured from loadStartTime, not from showTime.
        owner.onAdDisplayFailed(owner.adUnitId,
                                adError.getCode() + adError.getMessage(),
                                owner.placement,
                                null,
                                key,
                                null,
                                0,
                                null,
                                owner.elapsedSince(owner.loadStartTime));
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        ResponseInfo responseInfo = owner.appOpenAd != null ?
                owner.appOpenAd.getResponseInfo() :
                null;
        String key = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
        // Reports display with the owner's stored placement, not the placement passed to this
        // callback.
        owner.onAdDisplayed(owner.adUnitId,
                            owner.placement,
                            null,
                            key,
                            null,
                            0,
                            0,
                            null,
                            0);
    }
}
