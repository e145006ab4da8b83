/*
 * Wraps one AppLovin MAX MREC view. loadAd discards any previous view, builds a fresh 300x250 dp
 * MaxAdView, reapplies stored extra parameters, wires a listener that sets ready and forwards
 * load, failure, display and click details to the base class, then loads either at once or after
 * TrackerDebug.fetchMrec answers. show moves that view into the caller's container and resumes
 * refresh when autoRefresh is on, while hide and stopAutoRefresh pause it. Because each load
 * creates a new view, settings go through setExtraParameter, which records them so the next view
 * receives them too.
 */
package com.adsdk.ads;

import app.businesscard.CallbackRouter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.OxConfig;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;

public class DefaultMrecAd extends MrecAdBase {

    /**
     * Null until the first loadAd and again after destroy; each method that reads it null-checks
     * it first.
     */
    public MaxAdView adView;

    /**
     * Set true only in onAdLoaded and cleared at the start of each loadAd and on load failure;
     * volatile because listener callbacks write it and isReady reads it.
     */
    public volatile boolean ready;
    /**
     * Remembers the caller's refresh choice across view rebuilds: show restarts refresh only when
     * it is true, and reloadAd pauses refresh before loading when it is false.
     */
    public boolean autoRefresh = true;

    public DefaultMrecAd(Activity activity, String contentName) {
        super(activity, contentName);
    }

    @Override
    public void stopAutoRefresh() {
        this.autoRefresh = false;
        stopRefresh();
    }

    @Override
    public void startAutoRefresh() {
        this.autoRefresh = true;
        MaxAdView maxAdView = this.adView;
        if (maxAdView != null) {
            maxAdView.startAutoRefresh();
        }
    }

    /**
     * The extra parameter is placed on the view before stopAutoRefresh so it is already set when
     * the pause is requested; does nothing when no view exists.
     */
    public final void stopRefresh() {
        MaxAdView maxAdView = this.adView;
        if (maxAdView != null) {
            maxAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            maxAdView.stopAutoRefresh();
        }
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public void destroy() {
        MaxAdView maxAdView = this.adView;
        if (maxAdView != null) {
            maxAdView.destroy();
        }
        this.adView = null;
        super.destroy();
    }

    /**
     * Single place where the request is actually issued, used both directly by loadAd and from the
     * fetchMrec callbacks.
     */
    public final void reloadAd() {
        if (!this.autoRefresh) {
            stopRefresh();
        }
        MaxAdView maxAdView = this.adView;
        if (maxAdView != null) {
            maxAdView.loadAd();
        }
    }

    @Override
    public void show(ViewGroup adContainer, String contentName) {
        // Both a view and a container are required; otherwise the failure branch at the end
        // reports the reason and nothing is attached.
        if (this.adView != null && adContainer != null) {
            // null is passed when the ad is ready and "Ad Not Ready" otherwise; display continues
            // in both cases.
            String str = isReady() ? null : "Ad Not Ready";
            onAdFailure(contentName, str);
            AdFormat adFormat = AdFormat.MREC;
            // At the MREC memory limit the event is reported and the method returns before refresh
            // resumes or the view is attached, so super.show is not called.
            if (OxRemoteConfigHelper.isMemoryLimitReached(adFormat)) {
                AdAnalytics.reportMemoryLimit(adFormat, adUnitId, contentName);
                return;
            }
            if (this.autoRefresh) {
                MaxAdView maxAdView = this.adView;
                if (maxAdView != null) {
                    maxAdView.startAutoRefresh();
                }
            }
            MaxAdView maxAdView2 = this.adView;
            if (maxAdView2 != null) {
                maxAdView2.setVisibility(View.VISIBLE);
            }
            MaxAdView maxAdView3 = this.adView;
            if (maxAdView3 != null) {
                // An Android View can have only one parent, so it is detached from any earlier
                // container first; addView would otherwise throw IllegalStateException.
                ViewParent parent = maxAdView3.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(this.adView);
                }
            }
            adContainer.removeAllViews();
            adContainer.addView(this.adView);
            // Base bookkeeping runs last, after the view is actually in the container.
            super.show(adContainer, contentName);
            return;
        }
        onAdFailure(contentName, "AdView is null or AdContainer is null");
    }

    @Override
    public void hide() {
        // The view stays in its container; it only becomes GONE and refresh pauses, so a later
        // show can reattach it and resume.
        if (this.adView == null) {
            return;
        }
        MaxAdView maxAdView = this.adView;
        if (maxAdView != null) {
            maxAdView.setVisibility(View.GONE);
        }
        stopRefresh();
    }

    @Override
    public void loadAd(String contentName) {
        startLoading(contentName);
        // Readiness is cleared before the old view is destroyed so isReady reports false for the
        // whole reload.
        this.ready = false;
        if (this.adView != null) {
            this.adView.destroy();
        }
        // A new view per load loses the old view's listener, placement and extra parameters, so
        // all of them are reapplied below.
        this.adView = new MaxAdView(this.adUnitId, MaxAdFormat.MREC, OxConfig.appContext);
        applyExtraParameters(this.adView);
        MaxAdView maxAdView = this.adView;
        if (maxAdView != null) {
            maxAdView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    DefaultMrecAd.this.ready = true;
                    MaxAdWaterfallInfo waterfall = maxAd.getWaterfall();
                    String waterfallName = waterfall != null ? waterfall.getName() : null;
                    // Missing waterfall data is reported as a null name and -1 for network count
                    // and latency, the same sentinels used in the other callbacks.
                    int waterfallNetworksSize = waterfall != null ? waterfall.getNetworkResponses().size() : -1;
                    long waterfallLatency = waterfall != null ? waterfall.getLatencyMillis() : -1;
                    DefaultMrecAd.this.onAdLoaded(adUnitId, contentName, elapsedSince(loadStartTime), maxAd.getSize().toString(), maxAd.getNetworkName(), waterfallName, waterfallNetworksSize, waterfallLatency, maxAd.getCreativeId(), maxAd.getRevenue());
                }

                @Override
                public void onAdLoadFailed(String failedAdUnitId, MaxError error) {
                    AdLogger.logMaxLoadFailure(error);
                    DefaultMrecAd.this.ready = false;
                    // Code and message are joined with no separator, so code 2 with message "x" is
                    // reported as "2x".
                    DefaultMrecAd.this.onAdLoadFailed(failedAdUnitId, error.getCode() + error.getMessage(), contentName, elapsedSince(loadStartTime));
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    MaxAdWaterfallInfo waterfall = maxAd.getWaterfall();
                    String waterfallName = waterfall != null ? waterfall.getName() : null;
                    int waterfallNetworkSize = waterfall != null ? waterfall.getNetworkResponses().size() : -1;
                    long waterfallLatency = waterfall != null ? waterfall.getLatencyMillis() : -1;
                    // Display and click events report the stored placement field, whereas load
                    // events report the contentName captured by this loadAd call.
                    DefaultMrecAd.this.onAdDisplayed(adUnitId, placement, maxAd.getSize().toString(), maxAd.getNetworkName(), waterfallName, waterfallNetworkSize, waterfallLatency, maxAd.getCreativeId(), maxAd.getRevenue());
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    MaxAdWaterfallInfo waterfall = maxAd.getWaterfall();
                    String waterfallName = waterfall != null ? waterfall.getName() : null;
                    int waterfallNetworkSize = waterfall != null ? waterfall.getNetworkResponses().size() : -1;
                    DefaultMrecAd.this.onAdClicked(adUnitId, placement, maxAd.getSize().toString(), maxAd.getNetworkName(), waterfallName, waterfallNetworkSize, maxAd.getCreativeId(), maxAd.getRevenue());
                }

                @Override
                public void onAdExpanded(MaxAd ad) {
                    DefaultMrecAd.this.onAdExpanded();
                }

                @Override
                public void onAdCollapsed(MaxAd ad) {
                    DefaultMrecAd.this.onAdCollapsed();
                }
            });
            maxAdView.setRevenueListener(new CallbackRouter(this, 24));
            int width = AppLovinSdkUtils.dpToPx(OxConfig.appContext, 300);
            // dpToPx scales by screen density; at density 2.0 the view becomes 600 by 500 pixels.
            int height = AppLovinSdkUtils.dpToPx(OxConfig.appContext, 250);
            maxAdView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }
        MaxAdView maxAdView2 = this.adView;
        if (maxAdView2 != null && !TextUtils.isEmpty(contentName)) {
            maxAdView2.setPlacement(contentName);
        }
        // Without a config for MAX MREC the view loads immediately; otherwise loading waits for
        // fetchMrec to call back.
        if (!TrackerDebug.hasAdConfig(Mediation.MAX, AdFormat.MREC)) {
            reloadAd();
        } else {
            // Load only after the APS bid result has been attached to the ad view
            TrackerDebug.fetchMrec(Mediation.MAX, new TrackerDebug.ApsLoadListener() {
                @Override
                public void onSuccess(Object response) {
                    // A destroy before the callback arrives leaves adView null and skips the load;
                    // otherwise the response goes to whichever view is current when the callback
                    // runs.
                    if (DefaultMrecAd.this.adView != null) {
                        MaxAdView maxAdView = DefaultMrecAd.this.adView;
                        if (maxAdView != null) {
                            maxAdView.setLocalExtraParameter("amazon_ad_response", response);
                        }
                        DefaultMrecAd.this.reloadAd();
                    }
                }

                @Override
                public void onFailure(Object error) {
                    if (DefaultMrecAd.this.adView != null) {
                        MaxAdView maxAdView = DefaultMrecAd.this.adView;
                        // A null error is not attached, but the load still proceeds.
                        if (maxAdView != null && error != null) {
                            maxAdView.setLocalExtraParameter("amazon_ad_error", error);
                        }
                        DefaultMrecAd.this.reloadAd();
                    }
                }
            });
        }
    }

    @Override
    public void setExtraParameter(String key, String value) {
        // Applied to the live view and also stored, because loadAd replaces the view and copies
        // the stored map onto the new one.
        if (this.adView != null) {
            this.adView.setExtraParameter(key, value);
        }
        this.extraParameters.put(key, value);
    }

    public void trackAdRevenue(MaxAd maxAd) {
        // Revenue is attributed to the stored placement field rather than a per-call content name.
        AdAnalytics.reportMaxAdRevenue(maxAd, placement);
    }

    public void applyExtraParameters(MaxAdView maxAdView) {
        if (this.extraParameters.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> mapItem : this.extraParameters.entrySet()) {
            maxAdView.setExtraParameter(mapItem.getKey(), mapItem.getValue());
        }
    }
}
