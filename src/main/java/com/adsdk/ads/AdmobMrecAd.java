/*
 * Wraps an AdMob medium-rectangle AdView behind the MrecAdBase contract. loadAd replaces any
 * earlier view with a new paused AdView on the application context. Its listener forwards events
 * to the base reporting methods and sets the volatile loaded flag that isReady reads. show moves
 * the view into the given container, resuming it only while resumeEnabled is true. hide and
 * stopAutoRefresh pause the view. Paid events are reported to AdAnalytics with the mediation
 * adapter's class name.
 */
package com.adsdk.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.MainThread;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.OxConfig;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

public class AdmobMrecAd extends MrecAdBase {
    public AdView adView;
    /**
     * Written from the AdListener callbacks and read by isReady.
     */
    public volatile boolean loaded;
    /**
     * Toggled by startAutoRefresh and stopAutoRefresh; show resumes the view only while this is
     * true.
     */
    public boolean resumeEnabled = true;

    public AdmobMrecAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    @Override
    public void stopAutoRefresh() {
        // The flag is cleared so a later show keeps the view paused.
        resumeEnabled = false;
        pauseAdView();
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    @MainThread
    public void destroy() {
        // The view is destroyed before the field is nulled. Every listener callback checks adView
        // for null, so events arriving after destroy are not reported.
        if (adView != null) {
            adView.destroy();
        }
        adView = null;
        super.destroy();
    }

    public final void pauseAdView() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void startAutoRefresh() {
        resumeEnabled = true;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void hide() {
        // Before the first load there is no view to hide.
        if (adView == null) {
            return;
        }
        adView.setVisibility(View.GONE);
        pauseAdView();
    }

    @Override
    @MainThread
    public void show(ViewGroup adContainer, String placement) {
        if (adView == null || adContainer == null) {
            onAdFailure(placement, "AdView is null or AdContainer is null");
            return;
        }

        // Each show that passes the null checks calls onAdFailure: with null when loaded, or with
        // "Ad Not Ready" otherwise. Display continues in both cases.
        onAdFailure(placement, isReady() ? null : "Ad Not Ready");

        AdFormat format = AdFormat.MREC;
        // When the memory limit is reached, the limit is reported and the view is not attached.
        if (OxRemoteConfigHelper.isMemoryLimitReached(format)) {
            AdAnalytics.reportMemoryLimit(format, adUnitId, placement);
            return;
        }

        if (resumeEnabled) {
            adView.resume();
        }

        adView.setVisibility(View.VISIBLE);

        // A View can have only one parent, and addView throws if the view is still attached
        // elsewhere, so it is detached first.
        ViewParent parent = adView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adView);
        }
        adContainer.removeAllViews();
        adContainer.addView(adView);

        super.show(adContainer, placement);
    }

    @Override
    @MainThread
    public void loadAd(String source) {
        startLoading(source);
        // Reset so isReady reports false for the whole reload.
        loaded = false;
        if (adView != null) {
            adView.destroy();
        }
        // A new view is built on the application context rather than on the activity.
        adView = new AdView(OxConfig.appContext);
        // Paused right after creation so it does not refresh until show resumes it.
        pauseAdView();
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (adView != null) {
                    ResponseInfo responseInfo = adView.getResponseInfo();
                    String adapterName = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
                    // The adapter class name comes from the response info and is null when none is
                    // available.
                    AdmobMrecAd.super.onAdClicked(adUnitId, placement, null, adapterName, null, 0, null, 0.0);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                super.onAdFailedToLoad(e);
                AdLogger.logAdmobLoadFailure(e);
                loaded = false;
                if (adView != null) {
                    // The code and message are joined without a separator; code 3 with "No fill."
                    // gives "3No fill.".
                    AdmobMrecAd.super.onAdLoadFailed(adUnitId, e.getCode() + e.getMessage(), source,
                            elapsedSince(loadStartTime));
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (adView != null) {
                    ResponseInfo responseInfo = adView.getResponseInfo();
                    String adapterName = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
                    AdmobMrecAd.super.onAdDisplayed(adUnitId, placement, null, adapterName, "", 0, 0L, null, 0.0);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loaded = true;
                if (adView != null) {
                    ResponseInfo responseInfo = adView.getResponseInfo();
                    String adapterName = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
                    AdmobMrecAd.super.onAdLoaded(adUnitId, source, elapsedSince(loadStartTime), null, adapterName,
                            null, 0, 0L, null, 0.0);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AdmobMrecAd.super.onAdOpened();
            }
        });

        adView.setOnPaidEventListener(this::onPaidEvent);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void onPaidEvent(AdValue adValue) {
        // Falls back to "unknown" when there is no view or no response info.
        String adapterName = "unknown";
        if (adView != null && adView.getResponseInfo() != null) {
            adapterName = adView.getResponseInfo().getMediationAdapterClassName();
        }
        AdAnalytics.reportAdValue(adUnitId, AdFormat.MREC, adapterName, adValue, placement);
    }
}
