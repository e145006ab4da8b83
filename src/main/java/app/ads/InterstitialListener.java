/*
 * Keeps ImageAnalysisAnalyzer's shared interstitial state current. Load sets loadedAt and display
 * sets shownAt for throttling. Close destroys the ad and clears every shared field, so the next
 * BaseAdActivity.onCreate builds a new one.
 */
package app.ads;

import android.os.SystemClock;

import com.adsdk.android.ads.interstitial.InterstitialAdListener;
import com.adsdk.android.ads.interstitial.OxInterstitialAd;

import scan.ImageAnalysisAnalyzer;

public final class InterstitialListener extends InterstitialAdListener {
    @Override
    public final void onAdLoaded() {
        ImageAnalysisAnalyzer.loadedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onAdClosed() {
        OxInterstitialAd oxInterstitialAd = ImageAnalysisAnalyzer.interstitialAd;
        if (oxInterstitialAd != null) oxInterstitialAd.destroyAd();
        ImageAnalysisAnalyzer.interstitialAd = null;
        // A zero loadedAt makes BaseAdActivity treat any ad as stale until its own load records a
        // time.
        ImageAnalysisAnalyzer.loadedAt = 0;
        ImageAnalysisAnalyzer.pendingAction = null;
    }

    @Override
    public final void onAdDisplayed() {
        ImageAnalysisAnalyzer.shownAt = SystemClock.elapsedRealtime();
        com.applovin.exoplayer2.i.aaa01 pendingAction = ImageAnalysisAnalyzer.pendingAction;
        // The back-pressed activity is finished as soon as the ad is displayed, and also when
        // display fails, so the back press always completes.
        if (pendingAction != null) {
            ((BaseAdActivity) pendingAction.d).finish();
        }
    }

    @Override
    public final void onAdDisplayFailed(String errorMsg) {
        com.applovin.exoplayer2.i.aaa01 pendingAction = ImageAnalysisAnalyzer.pendingAction;
        if (pendingAction != null) {
            ((BaseAdActivity) pendingAction.d).finish();
        }
    }

    @Override
    public final void onAdLoadFailed(String errorMsg) {
    }
}
