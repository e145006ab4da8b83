/*
 * Base activity that keeps a shared interstitial and a shared native ad warm. onCreate creates the
 * interstitial once in ImageAnalysisAnalyzer's static fields and reloads it when it is not ready
 * or is an hour old. onBackPressed shows the interstitial, throttled by a remote-config interval,
 * and leaves finishing to InterstitialListener. setContentView shows the MainNativeSlot ad in the
 * subclass's container, and onDestroy starts a reload for the next screen.
 */
package app.ads;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.adsdk.android.ads.interstitial.OxInterstitialAd;
import com.adsdk.android.ads.nativead.OxNativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import analytics.Analytics;
import base.AdvancedBaseActivity;
import app.lifecycle.CameraProviderCallable;
import qrcodereader.scanner.barcode.qr.R;
import scan.ImageAnalysisAnalyzer;

public abstract class BaseAdActivity extends AdvancedBaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The ad is created only when none exists, so activities share one instance until
        // InterstitialListener clears it on close.
        if (ImageAnalysisAnalyzer.interstitialAd == null) {
            String interstitialId = getString(R.string.interstitial);
            OxInterstitialAd oxInterstitialAd = new OxInterstitialAd(this, interstitialId);
            oxInterstitialAd.setAdListener(new InterstitialListener());
            ImageAnalysisAnalyzer.interstitialAd = oxInterstitialAd;
        }
        boolean interstitialNeedsReload = true;
        OxInterstitialAd oxInterstitialAd2 = ImageAnalysisAnalyzer.interstitialAd;
        if (oxInterstitialAd2 != null && oxInterstitialAd2.isReady()) {
            long j = ImageAnalysisAnalyzer.loadedAt;
            // The loaded ad is reused only if its load time is known and under an hour old. For
            // example, an ad loaded 50 minutes ago (3,000,000 ms) is kept, while one loaded 61
            // minutes ago forces loadAd.
            if (j != 0 && SystemClock.elapsedRealtime() - j < 3600000) {
                interstitialNeedsReload = false;
            }
        }
        if (interstitialNeedsReload) {
            OxInterstitialAd oxInterstitialAd3 = ImageAnalysisAnalyzer.interstitialAd;
            if (oxInterstitialAd3 != null) {
                oxInterstitialAd3.loadAd();
            }
        }
    }

    @Override
    public void onBackPressed() {
        OxInterstitialAd oxInterstitialAd = ImageAnalysisAnalyzer.interstitialAd;
        boolean isReady = oxInterstitialAd != null && oxInterstitialAd.isReady();
        if (isReady) {
            // A zero shownAt means no interstitial has been displayed yet, so no throttle applies.
            if (ImageAnalysisAnalyzer.shownAt != 0) {
                // The remote value is multiplied by 60 to get seconds and then compared in ms. For
                // example, 0.5 gives 30 s, so a back press within 30,000 ms of the last show
                // finishes without an ad.
                int intervalSeconds = (int) (60 * FirebaseRemoteConfig.getInstance().getDouble("common_inter_ad_interval_time"));
                long timeSinceLastShow = SystemClock.elapsedRealtime() - ImageAnalysisAnalyzer.shownAt;
                if (timeSinceLastShow <= intervalSeconds * 1000) {
                    isReady = false;
                }
            }
            if (isReady) {
                // The action is stored before showAd so that the listener can finish this activity
                // when the ad displays or fails to display; returning here defers finish.
                ImageAnalysisAnalyzer.pendingAction = new com.applovin.exoplayer2.i.aaa01(this, 16);
                OxInterstitialAd oxInterstitialAd2 = ImageAnalysisAnalyzer.interstitialAd;
                if (oxInterstitialAd2 != null) {
                    oxInterstitialAd2.showAd(this);
                    return;
                }
                return;
            }
        }
        finish();
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        MainNativeSlot nativeSlot = MainNativeSlot.getInstance();
        boolean needsRequest;
        // A request is needed when there is no ready ad, or when its load time is known and is an
        // hour or older. A ready ad with loadedAt -1 counts as fresh.
        if (nativeSlot.nativeAd == null || !nativeSlot.nativeAd.isReady()) {
            needsRequest = true;
        } else if (nativeSlot.loadedAt == -1) {
            needsRequest = false;
        } else {
            needsRequest = SystemClock.elapsedRealtime() - nativeSlot.loadedAt >= 3600000;
        }

        if (needsRequest) {
            // The request is recorded even while a load is already running, so that the running
            // load's handler shows its ad in this activity.
            nativeSlot.request = new CameraProviderCallable(17, this, nativeSlot);
            if (!nativeSlot.loading && nativeSlot.nativeAd != null) {
                Analytics.logEvent("ad_native_request");
                nativeSlot.loading = true;
                nativeSlot.nativeAd.loadAd();
            }
        }

        ViewGroup adContainer = getAdContainer();
        OxNativeAd oxNativeAd = nativeSlot.nativeAd;
        if (oxNativeAd != null) {
            if (oxNativeAd.isReady()) {
                Analytics.logEvent("ad_native_show_success");
            }
            oxNativeAd.showAd(adContainer);
        }
    }

    @Override
    public void onDestroy() {
        // Empties the container, then starts a native load unless one is already running,
        // refreshing the shared slot for the next screen.
        getAdContainer().removeAllViews();
        MainNativeSlot nativeSlot = MainNativeSlot.getInstance();
        if (!nativeSlot.loading && nativeSlot.nativeAd != null) {
            Analytics.logEvent("ad_native_request");
            nativeSlot.loading = true;
            nativeSlot.nativeAd.loadAd();
        }
        super.onDestroy();
    }

    public abstract ViewGroup getAdContainer();
}
