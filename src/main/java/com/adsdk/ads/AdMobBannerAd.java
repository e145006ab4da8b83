/*
 * Wraps an AdMob AdView as a BannerAd. Each loadAd call throws away the previous view and builds a
 * fresh one. It pauses the new view, gives it an adaptive size and the unit id, and attaches a
 * listener that forwards load, failure, click, impression and open events to the base-class hooks.
 * The adLoaded flag is cleared when a load starts and set by the listener, and isReady reads it.
 * show moves the view into the caller's container after a memory-limit check, and shouldResume,
 * which start/stopAutoRefresh toggle, decides whether the view is resumed there.
 */
package com.adsdk.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

public class AdMobBannerAd extends BannerAd {

    /**
     * Cleared at the start of every load and on load failure, and set only by the current view's
     * onAdLoaded; volatile, so isReady sees the latest write from another thread.
     */
    public volatile boolean adLoaded;
    public AdView mAdView;
    /**
     * Starts true; show resumes the view only while this is set.
     */
    public boolean shouldResume = true;

    public AdMobBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * Example: widthPixels 1080 at density 2.75 gives 1080 / 2.75 = 392.7, truncated to a 392 dp
     * ad width; a non-Activity context gets the fixed standard BANNER size instead.
     */
    public final AdSize getAdSize(Context context) {
        if (context instanceof Activity) {
            // Determine the screen width (less decorations) to use for the ad width.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            int adWidth = (int) (widthPixels / density);

            // Get adaptive ad size and return for setting on the ad view.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        } else {
            return AdSize.BANNER;
        }
    }

    @Override
    public void stopAutoRefresh() {
        // Clearing the flag before pausing keeps a later show from resuming the paused view.
        shouldResume = false;
        pauseBanner();
    }

    @Override
    public boolean isReady() {
        return adLoaded;
    }

    @Override
    public void destroy() {
        if (mAdView != null) mAdView.destroy();
        // Nulling the field turns later hide, pause and show calls into no-ops or failure reports.
        mAdView = null;
        super.destroy();
    }

    public final void pauseBanner() {
        if (mAdView != null) mAdView.pause();
    }

    @Override
    public void hide() {
        // Nothing to hide before the first load or after destroy.
        if (mAdView == null) return;
        mAdView.setVisibility(View.GONE);
        pauseBanner();
    }

    @Override
    public void startAutoRefresh() {

        shouldResume = true;

        if (mAdView != null) {
            mAdView.resume();
        }
    }


    @Override
    public void loadAd(String placement) {
        startLoading(placement);

        // Reset before the new request so isReady stays false until this request's onAdLoaded
        // fires.
        adLoaded = false;
        if (mAdView != null) {
            // The old view is detached from its container before being destroyed, so no container
            // keeps showing a destroyed view.
            ViewParent oldParent = mAdView.getParent();
            if (oldParent instanceof ViewGroup) ((ViewGroup) oldParent).removeView(mAdView);
            mAdView.destroy();
        }
        // Kept final so the listener's onAdLoaded can compare it against mAdView and detect that a
        // newer load has replaced this view.
        final AdView adView = new AdView(activity);
        mAdView = adView;

        //Pause the ad view while it loads
        pauseBanner();
        //Update the banner ad size
        mAdView.setAdSize(getAdSize(activity));
        mAdView.setAdUnitId(adUnitId);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();

                // mAdView is null after destroy, so events arriving after destroy are not
                // reported.
                if (mAdView != null) {
                    ResponseInfo adapter = mAdView.getResponseInfo();
                    String ad_source = adapter != null ? adapter.getMediationAdapterClassName() : null;

                    onClicked(adUnitId, AdMobBannerAd.this.placement, null,
                            ad_source, null, 0, null, 0);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdLogger.logAdmobLoadFailure(loadAdError);

                adLoaded = false;

                if (mAdView != null) {
                    // Code and message are joined with no separator, e.g. code 3 and "No fill"
                    // give "3No fill".
                    onLoadFailed(adUnitId, loadAdError.getCode() + loadAdError.getMessage(), placement, elapsedSince(loadStartTime));
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                if (mAdView != null) {
                    ResponseInfo adapter = mAdView.getResponseInfo();
                    String ad_source = adapter != null ? adapter.getMediationAdapterClassName() : null;

                    onDisplayed(adUnitId, AdMobBannerAd.this.placement, null,
                            ad_source, "", 0, 0, null, 0);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A success from a view that a later loadAd has replaced is ignored, so adLoaded
                // and onLoaded only ever reflect the current view.
                if (mAdView != adView) return;
                adLoaded = true;


                ResponseInfo adapter = adView.getResponseInfo();
                String ad_source = adapter != null ? adapter.getMediationAdapterClassName() : null;


                onLoaded(adUnitId, placement, elapsedSince(loadStartTime), null,
                        ad_source, null, 0, 0,
                        null, 0);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                open();
            }
        });


        // Revenue events are reported through onPaidEvent, which reads the adapter from whatever
        // view is current.
        mAdView.setOnPaidEventListener(AdMobBannerAd.this::onPaidEvent);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void show(ViewGroup adContainer, String placement) {
        if (mAdView != null && adContainer != null) {

            // The not-ready reason is reported but the view is still attached; a loaded ad passes
            // a null reason.
            if (!isReady()) {
                onAdFailure(placement, "Ad Not Ready");
            } else {
                onAdFailure(placement, null);
            }

            AdFormat adFormat = AdFormat.BANNER;
            // When the limit is reached the view is not attached and super.show is not called.
            if (OxRemoteConfigHelper.isMemoryLimitReached(adFormat)) {
                AdAnalytics.reportMemoryLimit(adFormat, adUnitId, placement);
                return;
            }

            if (shouldResume) {
                mAdView.resume();
            }

            mAdView.setVisibility(View.VISIBLE);
            // A view can have only one parent, so it is removed from any earlier container first,
            // and the target is emptied so it holds only this banner.
            ViewParent parent = mAdView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(mAdView);
            }
            adContainer.removeAllViews();
            adContainer.addView(mAdView);

            super.show(adContainer, placement);
        } else {
            onAdFailure(placement, "AdView is null or AdContainer is null");
        }
    }

    private void onPaidEvent(AdValue value) {
        // Falls back to "unknown" only when there is no view or no response info.
        String adSource = "unknown";
        if (mAdView != null && mAdView.getResponseInfo() != null) {
            adSource = mAdView.getResponseInfo().getMediationAdapterClassName();
        }
        AdAnalytics.reportAdValue(adUnitId, AdFormat.BANNER, adSource, value, placement);
    }

}
