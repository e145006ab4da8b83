/*
 * Loads and shows an AdMob app open ad for one ad unit and reports load, paid and display events
 * through the OpenAdsBase callbacks. loadAd works out the orientation and posts AppOpenAd.load to
 * the main thread; the load callback stores the ad in appOpenAd, and isReady checks that field.
 * show posts show2, which attaches an AppOpenFullScreenCallback and a paid listener before showing
 * the ad. That callback clears appOpenAd on dismissal, so a dismissed ad is not shown again, and
 * destroy drops the reference before the base cleanup runs.
 */
package com.adsdk.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.adsdk.android.ads.config.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdmobOpenAd extends OpenAdsBase {

    /**
     * Public so AppOpenFullScreenCallback can read it and clear it; null means no ad is loaded.
     */
    public AppOpenAd appOpenAd;

    public AdmobOpenAd(Activity activity,
                       String adUnitId) {
        super(activity,
              adUnitId);
    }

    @Override
    public void destroy() {
        appOpenAd = null;
        super.destroy();
    }

    private void load(final AdRequest adRequest,
                      final int orientation,
                      final AppOpenAd.AppOpenAdLoadCallback loadCallback) {
        AppOpenAd.load(activity,
                       adUnitId,
                       adRequest,
                       orientation,
                       loadCallback);
    }

    @Override
    public void loadAd(final String format) {
        startLoading(format);

        // App open orientation: 2 = landscape, 1 = portrait
        final int orientation = activity.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                2 :
                1;

        // Both callbacks run after loadAd has returned and report the time since loadStartTime.
        final AppOpenAd.AppOpenAdLoadCallback myAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(final AppOpenAd ad) {
                super.onAdLoaded(ad);
                appOpenAd = ad;
                // The mediation adapter class name is reported as the network that filled the ad.
                String network = appOpenAd.getResponseInfo().getMediationAdapterClassName();
                // AdmobOpenAd.super reaches the OpenAdsBase handler; the plain super call above
                // only reaches the SDK callback's own method.
                AdmobOpenAd.super.onAdLoaded(adUnitId,
                                             format,
                                             elapsedSince(loadStartTime),
                                             null,
                                             network,
                                             null,
                                             0,
                                             0,
                                             null,
                                             0);
            }

            @Override
            public void onAdFailedToLoad(final LoadAdError loadAdError) {
                AdLogger.logAdmobLoadFailure(loadAdError);
                // The int code is concatenated straight onto the message, so code 3 and message
                // "No fill" give "3No fill".
                String errorString = loadAdError.getCode() + loadAdError.getMessage();
                onAdLoadFailed(adUnitId,
                               errorString,
                               format,
                               elapsedSince(loadStartTime));
            }
        };
        final AdRequest request = new AdRequest.Builder().build();
        // Posting runs the load on the main looper whatever thread called loadAd, so loadAd
        // returns before the load starts.
        new Handler(Looper.getMainLooper())
                .post(() -> load(request,
                                 orientation,
                                 myAdLoadCallback));
    }


    private void onPaidEvent(final AdValue adValue) {
        AppOpenAd ad = appOpenAd;
        // Falls back to "unknown" when the ad reference has already been cleared, for example
        // after dismissal.
        String mediationPlatform = ad != null ? ad.getResponseInfo().getMediationAdapterClassName() : "unknown";
        AdAnalytics.reportAdValue(adUnitId,
                                  AdFormat.OPEN_ADS,
                                  mediationPlatform,
                                  adValue,
                                  placement);
    }

    @Override
    public void show(final String placement) {
        // When nothing is loaded, the failure is reported and nothing is posted or passed to
        // super.show.
        if (!isReady()) {
            onAdFailure(placement,
                        "Ad Not Ready");
            return;
        }
        onAdFailure(placement,
                    null);
        // show2 runs later on the main thread, so super.show below always runs first within this
        // call.
        new Handler(Looper.getMainLooper()).post(() -> show2(placement));

        super.show(placement);
    }

    private void show2(final String placement) {
        final FullScreenContentCallback fullScreenContentCallback = new AppOpenFullScreenCallback(this,
                                                                                                  placement);
        // Both listeners are attached before show so that the displayed, clicked, closed and paid
        // events reach this object.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.setOnPaidEventListener(this::onPaidEvent);
        appOpenAd.show(activity);
    }

    @Override
    public boolean isReady() {
        return appOpenAd != null;
    }


}
