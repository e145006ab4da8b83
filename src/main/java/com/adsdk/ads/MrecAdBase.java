/*
 * Shared base for MREC ads, with create choosing AdmobMrecAd for Mediation.ADMOB and DefaultMrecAd
 * for any other value. Loading and show calls report to AdAnalytics under the MREC format. The
 * lifecycle callbacks update status and stored network data, notify the optional listener and then
 * report the event. After a successful load a remote-config memory limit is checked, and reaching
 * it destroys the ad, while onAdOpened, onAdCollapsed and onAdExpanded only relay to the listener.
 */
package com.adsdk.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.mrec.MrecAdListener;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;

public abstract class MrecAdBase extends AdBase implements AutoRefreshable {

    /**
     * Nulled by destroy, and the callbacks null-check it before use.
     */
    public MrecAdListener listener;


    public static MrecAdBase create(Activity activity, Mediation mediation, String placement) {
        if (mediation == Mediation.ADMOB) {
            return new AdmobMrecAd(activity, placement);
        }
        else {
            return new DefaultMrecAd(activity,placement);
        }
    }

    /**
     * The activity is accepted but not stored here. Only adUnitId reaches AdBase.
     */
    public MrecAdBase(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void startLoading(String placement) {
        AdLogger.debug("Loading ad for " + adUnitId);
        // loadPlacement keeps the request placement apart from the show placement set in show.
        this.loadPlacement = placement;
        status = "Ad is loading";
        // Wall-clock milliseconds at which this request started.
        loadStartTime = System.currentTimeMillis();
        AdAnalytics.reportAdRequest(AdFormat.MREC, adUnitId, placement);
    }

    /**
     * Only clears the listener and resets the status; nothing is called on the base class.
     */
    public void destroy(){
        AdLogger.debug("OxMrecAd", "destroy ad for " + adUnitId);
        listener = null;
        status = "Ad is idle";
    }

    public void show(ViewGroup parent, String placement){
        AdLogger.debug("OxMrecAd", "show ad for " + adUnitId);
        // The showing report uses the networkName and creativeId from the last onAdLoaded.
        this.placement = placement;
        AdAnalytics.reportAdShowing(AdFormat.MREC, adUnitId, placement, networkName, creativeId);
    }

    public void setListener(MrecAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdFailure(String placement, String errorMessage) {
        // The exact text "Ad Not Ready" is replaced by getNotReadyMessage before it is reported
        // and passed to the base handler.
        if ("Ad Not Ready".equals(errorMessage)) {
            errorMessage = getNotReadyMessage(errorMessage);
        }
        AdAnalytics.reportAdShow(AdFormat.MREC, adUnitId, placement, errorMessage);
        super.onAdFailure(placement, errorMessage);
    }

    public void onAdLoaded(String unitId, String placement, long loadedDuration, String size, String networkName, String adjustName, int networkResponsePer, long latencyMillis, String creativeId, double revenue) {
        AdLogger.debug("OxMrecAd", "Ad loaded for " + unitId);
        this.networkName = networkName;
        this.creativeId = creativeId;
        status = "Ad load success";
        if (listener != null) {
            listener.onAdLoaded();
        }
        AdAnalytics.reportAdLoaded(AdFormat.MREC,
                unitId,
                placement,
                loadedDuration,
                size,
                networkName,
                adjustName,
                networkResponsePer,
                latencyMillis,
                creativeId,
                revenue);

        // Checked after the listener has already heard onAdLoaded. If the limit is reached,
        // destroy drops the listener and sets the status to idle, replacing "Ad load success", and
        // then the limit is reported.
        if (OxRemoteConfigHelper.isMemoryLimitReached(AdFormat.MREC)) {
            destroy();
            AdAnalytics.reportMemoryLimit(AdFormat.MREC,
                    unitId,
                    placement);
        }
    }

    public void onAdLoadFailed(String unitId, String errorMessage, String placement, long failedDuration) {
        AdLogger.debug("OxMrecAd", "Ad failed to load for " + unitId + ", error info: " + errorMessage);
        status = "Ad load failed";
        // Unlike the interstitial base, no flag suppresses this listener call.
        if (listener != null) {
            listener.onAdLoadFailed(errorMessage);
        }
        AdAnalytics.reportAdFailed(AdFormat.MREC, adUnitId, placement, errorMessage, failedDuration);
    }

    public void onAdDisplayed(String unitId, String placement, String size, String networkName, String adjustName, int networkResponsePer, long latencyMillis, String creativeId, double revenue) {
        AdLogger.debug("OxMrecAd", "Ad displayed for " + unitId);
        // No showTime is recorded for MREC impressions here.
        status = "Ad has already shown";
        if (listener != null) {
            listener.onAdDisplayed();
        }
        AdAnalytics.reportAdImpression(AdFormat.MREC, adUnitId, placement, size, networkName, adjustName, networkResponsePer, latencyMillis, creativeId, revenue);
    }

    public void onAdClicked(String unitId, String placement, String size, String networkName, String adjustName, int networkResponsePer, String creativeId, double revenue) {
        AdLogger.debug("OxMrecAd", "Ad clicked for " + unitId);
        if (listener != null) {
            listener.onAdClicked();
        }
        AdAnalytics.reportAdClick(AdFormat.MREC, adUnitId, placement, size, networkName, adjustName, networkResponsePer, creativeId, revenue);
    }

    /**
     * These three relays report nothing to analytics.
     */
    public void onAdOpened() {
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    public void onAdCollapsed() {
        if (listener != null) {
            listener.onAdCollapsed();
        }
    }

    public void onAdExpanded() {
        if (listener != null) {
            listener.onAdExpanded();
        }
    }

}
