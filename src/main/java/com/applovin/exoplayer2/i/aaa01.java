package com.applovin.exoplayer2.i;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.adsdk.android.ads.OnSdkInitializationListener;
import com.adsdk.android.ads.openads.OxOpenAds;
import com.adsdk.android.ads.openads.OpenAdsListener;

import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.module.StartupActivity;

/**
 * One small callback of several kinds, each holding its target in d:
 * 16 - the BaseAdActivity to finish once the back-press interstitial shows (read by
 * InterstitialListener);
 * 21 - the splash's SDK-init listener: loads the app-open ad and shows it if the splash is still
 * in front, going on to the next screen when the ad closes or fails to show;
 * 26 - hands each camera frame to the scan analyzer held in d.
 */
public final class aaa01 implements OnSdkInitializationListener, ImageAnalysis.Analyzer {
    public final Object d;
    public final int kind;

    public aaa01(Object target, int kind) {
        this.d = target;
        this.kind = kind;
    }

    @Override
    public void onInitializationComplete() {
        if (kind != 21) {
            return;
        }
        StartupActivity activity = (StartupActivity) d;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        OxOpenAds openAds = new OxOpenAds(activity, activity.getString(R.string.open_ads));
        activity.openAds = openAds;
        openAds.setAdListener(new OpenAdsListener() {
            @Override
            public void onAdLoaded() {
                if (activity.isResumed && activity.openAds == openAds) {
                    openAds.showAd();
                }
            }

            @Override
            public void onAdClosed() {
                activity.openNextScreen();
            }

            @Override
            public void onAdDisplayFailed(String error) {
                activity.openNextScreen();
            }
        });
        openAds.loadAd();
    }

    @Override
    public void analyze(ImageProxy image) {
        if (kind == 26) {
            ((ImageAnalysis.Analyzer) d).analyze(image);
        } else {
            image.close();
        }
    }
}
