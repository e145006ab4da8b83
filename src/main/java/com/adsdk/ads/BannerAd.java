/*
 * Base type for banner ads. It holds per-ad state (activity, listener, network, creative and
 * status text) and turns lifecycle events into listener calls and AdAnalytics reports. create
 * picks the AdMob implementation for Mediation.ADMOB and the default one otherwise. The event
 * handlers are public and are called from outside this class. Each handler updates status,
 * notifies the listener if one is set, and reports the event. A load that arrives when the remote
 * memory limit for banners has been reached is destroyed at once.
 */
package com.adsdk.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.adsdk.android.ads.banner.BannerAdListener;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;

public abstract class BannerAd extends AdBase implements AutoRefreshable {
    public Activity activity;
    /**
     * Optional; every callback checks it for null, and destroy clears it.
     */
    public BannerAdListener listener;

    public static BannerAd create(Activity activity, Mediation mediation, String adUnitId) {
        // Any other value, null included, yields DefaultBannerAd.
        if (mediation == Mediation.ADMOB) {
            return new AdMobBannerAd(activity, adUnitId);
        }
        return new DefaultBannerAd(activity, adUnitId);
    }

    public BannerAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    public void startLoading(String placement) {
        AdLogger.v("Loading ad for " + adUnitId);
        this.loadPlacement = placement;
        this.status = "Ad is loading";
        // The placement and start time are stored on the ad before the request is reported.
        this.loadStartTime = System.currentTimeMillis();
        AdAnalytics.reportAdRequest(AdFormat.BANNER, adUnitId, placement);
    }

    public void show(ViewGroup adContainer, String placement) {
        AdLogger.debug("OxBannerAd", "show ad for " + adUnitId);
        this.placement = placement;
        // Only records the placement and reports the showing, using networkName and creativeId
        // from the last successful load; adContainer is not used here.
        AdAnalytics.reportAdShowing(AdFormat.BANNER, adUnitId, placement, networkName, creativeId);
    }

    public void destroy() {
        AdLogger.debug("OxBannerAd", "destroy ad for " + adUnitId);
        // Dropping the listener stops later collapse, expand, open and load callbacks from
        // reaching the app.
        listener = null;
        this.status = "Ad is idle";
    }

    public void collapse() {
        if (listener != null) {
            listener.onAdCollapsed();
        }
    }

    public void expand() {
        if (listener != null) {
            listener.onAdExpanded();
        }
    }

    public void open() {
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdFailure(String placement, String error) {
        // Only the exact text "Ad Not Ready" is replaced with getNotReadyMessage's wording. Other
        // errors, and null, pass through unchanged.
        if ("Ad Not Ready".equals(error)) {
            error = getNotReadyMessage(error);
        }
        AdAnalytics.reportAdShow(AdFormat.BANNER, adUnitId, placement, error);
        super.onAdFailure(placement, error);
    }

    public void onLoaded(String loadUnit, String loadPlacement,
                         long loadStart, String rootNetwork, String network,
                         String waterfall, int responses, long latency,
                         String creativeId, double revenue) {
        AdLogger.debug("OxBannerAd", "Ad loaded for " + loadUnit);
        // networkName and creativeId are stored here so that a later show can report them.
        this.networkName = network;
        this.creativeId = creativeId;
        this.status = "Ad load success";
        if (listener != null) {
            listener.onAdLoaded();
        }
        AdFormat adFormat = AdFormat.BANNER;
        AdAnalytics.reportAdLoaded(adFormat, loadUnit, loadPlacement,
                loadStart, rootNetwork, network,
                waterfall, responses, latency,
                creativeId, revenue);
        // Release the loaded ad right away when the memory limit for this format is reached
        if (OxRemoteConfigHelper.isMemoryLimitReached(adFormat)) {
            // Runs after the listener has already received onAdLoaded and the load has been
            // reported, so the app sees a successful load followed by an idle ad with no listener.
            destroy();
            AdAnalytics.reportMemoryLimit(adFormat, loadUnit, loadPlacement);
        }
    }

    public void onLoadFailed(String loadUnit, String error,
                             String loadPlacement, long loadStart) {
        AdLogger.debug("OxBannerAd", "Ad failed to load for " + loadUnit + ", error info: " + error);
        this.status = "Ad load failed";
        if (listener != null) {
            listener.onAdLoadFailed(error);
        }
        // Reported under this ad's adUnitId field rather than loadUnit, which appears only in the
        // log.
        AdAnalytics.reportAdFailed(AdFormat.BANNER, adUnitId, loadPlacement, error, loadStart);
    }

    public void onDisplayed(String shownUnit, String shownPlacement,
                            String rootNetwork, String shownNetwork,
                            String waterfall, int responses, long latency,
                            String creativeId, double revenue) {
        AdLogger.debug("OxBannerAd", "Ad displayed for " + shownUnit);
        this.status = "Ad has already shown";
        if (listener != null) {
            listener.onAdDisplayed();
        }
        // The impression uses the adUnitId field; shownUnit appears only in the log line above.
        AdAnalytics.reportAdImpression(AdFormat.BANNER, adUnitId, shownPlacement,
                rootNetwork, shownNetwork,
                waterfall, responses, latency,
                creativeId, revenue);
    }

    public void onClicked(String clickUnit, String clickPlacement,
                          String rootNetwork, String clickNetwork,
                          String waterfall, int responses, String creativeId,
                          double revenue) {
        AdLogger.debug("OxBannerAd", "Ad clicked for " + clickUnit);
        if (listener != null) {
            listener.onAdClicked();
        }
        // As with impressions, the click is reported under the adUnitId field, and clickUnit is
        // used only for logging.
        AdAnalytics.reportAdClick(AdFormat.BANNER, adUnitId, clickPlacement,
                rootNetwork, clickNetwork, waterfall,
                responses, creativeId, revenue);
    }
}
