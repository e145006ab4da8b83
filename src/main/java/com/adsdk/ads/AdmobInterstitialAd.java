/*
 * Loads and shows an AdMob interstitial for one ad unit. loadAd and show both post their work to
 * the handler, so the two run in posting order on that handler's thread. A load request hands an
 * InterstitialLoadCallback to the SDK, and that callback stores the loaded ad in mInterstitialAd.
 * The show path first checks connectivity, then readiness, then the memory limit, and only then
 * calls the SDK show. reportAdResult reports each show that is refused as a display failure.
 */
package com.adsdk.ads;

import android.app.Activity;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.OxConfig;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Optional;

public class AdmobInterstitialAd extends InterstitialAdBase {

    public InterstitialAd mInterstitialAd;

    public AdmobInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    @Override
    public void destroy() {
        super.destroy();
        mInterstitialAd = null;
    }

    private void loadAdInternal(String placement) {
        startLoading(placement);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Uses the application context from OxConfig; each request gets its own callback that
        // carries this request's placement.
        InterstitialAd.load(OxConfig.appContext, adUnitId, adRequest,
                new InterstitialLoadCallback(this, placement));
    }

    public final void reportAdResult(String placement, String result) {
        // Null when no ad is held or the ad has no response info.
        String ad_source = mInterstitialAd == null ? null : Optional.ofNullable(mInterstitialAd.getResponseInfo())
                .map(ResponseInfo::getMediationAdapterClassName)
                .orElse(null);

        onAdDisplayFailed(adUnitId, result, placement, null, ad_source,
                null, 0, null, elapsedSince(loadStartTime));
    }

    @Override
    public boolean isReady() {
        // Readiness is checked at call time and needs both a held ad and a live connection, so
        // going offline makes a loaded ad not ready.
        return mInterstitialAd != null && DeviceInfo.isConnected();
    }

    @Override
    public void show(Activity activity, String placement) {
        handler.post(() -> showAdInternal(placement, activity));
    }

    @Override
    public void loadAd(String placement) {
        handler.post(() -> loadAdInternal(placement));
    }

    private void showAdInternal(String placement, Activity activity) {
        // Connectivity is checked before readiness so an offline device reports "Network
        // unavailable" rather than "Ad Not Ready"; only this case and the memory limit also report
        // a display failure.
        if (!DeviceInfo.isConnected()) {
            String error = "Network unavailable";
            onAdFailure(placement, error);
            reportAdResult(placement,error);
            return;
        }

        if (!isReady()) {
            onAdFailure(placement, "Ad Not Ready");
            return;
        }

        AdFormat adFormat = AdFormat.INTERSTITIAL;
        if (OxRemoteConfigHelper.isMemoryLimitReached(adFormat)) {
            AdAnalytics.reportMemoryLimit(adFormat, adUnitId, placement);
            reportAdResult(placement, "Memory limit reached");
            return;
        }

        onAdFailure(placement, (String) null);
        super.show(activity, placement);

        // Re-checked because destroy or a failed reload may have cleared the ad.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        }
    }
}
