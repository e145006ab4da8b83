/*
 * Shared base for rewarded ads: the factory picks a concrete helper by mediation, and the
 * network-side callbacks below update status, forward to rewardedListener when one is set, and
 * report to AdAnalytics. The inherited flags loadRequested and displayFailed hide load and display
 * failures from the listener but not from analytics. load clears both flags before each new
 * request. onAdLoaded stores networkName and creativeId, which show later reports.
 */
package com.adsdk.ads;

import android.app.Activity;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.rewarded.AdReward;
import com.adsdk.android.ads.rewarded.RewardedAdListener;

public abstract class RewardedAdHelper extends BaseAdHelper {

    private static final String TAG = "OxRewardedAd";

    public RewardedAdListener rewardedListener;

    public RewardedAdHelper(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public static RewardedAdHelper create(Activity activity, Mediation mediation, String adUnitId) {
        // Any other mediation, null included, gets an OxAdHelper.
        if (mediation == Mediation.ADMOB) {
            return new RewardedAdWrapper(activity, adUnitId);
        }
        return new OxAdHelper(activity, adUnitId);
    }

    @Override
    public void destroy() {
        // The listener is cleared after super.destroy, so callbacks that arrive later reach no
        // listener, and the status returns to the idle text.
        super.destroy();
        AdLogger.debug(TAG, "destroy ad for " + adUnitId);
        rewardedListener = null;
        status = "Ad is idle";
        cancelBlackScreenCheck();
    }

    @Override
    public void startLoading(String placement) {
        super.startLoading(placement);
        AdAnalytics.reportAdRequest(AdFormat.REWARDED, adUnitId, placement);
    }

    @Override
    public void notifyDisplayFailed(String placement, String errorInfo) {
        // This path ignores displayFailed, unlike the onAdDisplayFailed callback.
        if (rewardedListener != null) {
            rewardedListener.onAdDisplayFailed(errorInfo);
        }
    }

    @Override
    public void load(String placement, Mediation mediation) {
        // Both flags are cleared before super.load so that the new load can again pass failures to
        // the listener. onAdLoadFailed tests loadRequested and onAdDisplayFailed tests
        // displayFailed.
        loadRequested = false;
        displayFailed = false;
        super.load(placement, mediation);
    }

    @Override
    public void onAdFailure(String placement, String reason) {
        // Only the exact reason "Ad Not Ready" is replaced by getNotReadyMessage before being
        // reported and passed on.
        if ("Ad Not Ready".equals(reason)) {
            reason = getNotReadyMessage(reason);
        }
        // The report carries the reason after any replacement, and super receives the same value.
        AdAnalytics.reportAdShow(AdFormat.REWARDED, adUnitId, placement, reason);
        super.onAdFailure(placement, reason);
    }

    public void show(Activity activity, String placement) {
        AdLogger.debug(TAG, "show ad for " + adUnitId);
        // The placement field is set after updateActivity returns. Anything that reads it then
        // sees the previous placement.
        updateActivity(activity);
        this.placement = placement;
        // Uses the network and creative stored by the last onAdLoaded.
        AdAnalytics.reportAdShowing(AdFormat.REWARDED, adUnitId, placement, networkName, creativeId);
    }

    public void setRewardedAdListener(RewardedAdListener rewardedAdListener) {
        this.rewardedListener = rewardedAdListener;
    }

    public void onAdClicked(String unitId, String placement,
                            String size, String networkName, String adjustName, int networkResponsePer, String creativeId, double revenue) {
        // unitId is only logged. The click report uses this helper's adUnitId field, as do the
        // close, impression and show-failed reports below.
        AdLogger.debug(TAG, "Ad clicked for " + unitId);

        if (rewardedListener != null) {
            rewardedListener.onAdClicked();
        }
        AdAnalytics.reportAdClick(AdFormat.REWARDED, adUnitId, placement, size, networkName,
                adjustName, networkResponsePer, creativeId, revenue);
    }

    public void onAdClosed(String unitId, String placement,
                           String size, String networkName, String adjustName, int networkResponsePer, long latencyMillis, String creativeId, double revenue, long showingDuration) {
        AdLogger.debug(TAG, "Ad closed for " + unitId);
        // The pending black-screen check is cancelled before the listener runs.
        cancelBlackScreenCheck();
        if (rewardedListener != null) {
            rewardedListener.onAdClosed();
        }
        AdAnalytics.reportAdClose(AdFormat.REWARDED, adUnitId, placement, size, networkName,
                adjustName, networkResponsePer, latencyMillis, creativeId, revenue, showingDuration);
    }

    public void onAdDisplayed(String unitId, String placement,
                              String size, String networkName, String adjustName, int networkResponsePer, long latencyMillis, String creativeId, double revenue) {
        AdLogger.debug(TAG, "Ad displayed for " + unitId);

        cancelBlackScreenCheck();

        // The status is set after cancelBlackScreenCheck, so it cannot overwrite it. showTime
        // holds wall-clock milliseconds.
        status = "Ad has already shown";

        showTime = System.currentTimeMillis();

        if (rewardedListener != null) {
            rewardedListener.onAdDisplayed();
        }
        AdAnalytics.reportAdImpression(AdFormat.REWARDED, adUnitId, placement, size, networkName,
                adjustName, networkResponsePer, latencyMillis, creativeId, revenue);
    }

    public void onAdDisplayFailed(String unitId, String errorInfo, String placement,
                                  String size, String networkName, String adjustName, int networkResponsePer, String creativeId, long failedDuration) {
        AdLogger.debug(TAG, "Ad display failed for " + unitId + ", error info: " + errorInfo);

        // The check is cancelled even when the listener is skipped.
        cancelBlackScreenCheck();

        // While displayFailed is true the listener is skipped, but analytics still records the
        // failure with failedDuration.
        if (rewardedListener != null && !displayFailed) {
            rewardedListener.onAdDisplayFailed(errorInfo);
        }
        AdAnalytics.reportAdShowFailed(AdFormat.REWARDED, adUnitId, placement, size, networkName,
                adjustName, networkResponsePer, creativeId, errorInfo, failedDuration);
    }

    public void onAdLoadFailed(String unitId, String errorInfo, String placement, long failedDuration) {
        AdLogger.debug(TAG, "Ad failed to load for " + unitId + ", error info: " + errorInfo);
        // Unlike close, display and display failure, a load failure does not call cancelBlackScreenCheck.
        status = "Ad load failed";
        // While loadRequested is true the listener is skipped. The failure is still reported to
        // analytics.
        if (rewardedListener != null && !loadRequested) {
            rewardedListener.onAdLoadFailed(errorInfo);
        }
        AdAnalytics.reportAdFailed(AdFormat.REWARDED, adUnitId, placement, errorInfo, failedDuration);
    }

    public void onAdLoaded(String unitId, String placement, long loadedDuration, String size,
                           String networkName, String adjustName, int networkResponsePer, long latencyMillis, String creativeId, double revenue) {
        AdLogger.debug(TAG, "Ad loaded for " + unitId);
        // These values feed the showing report in show. The status is set before the listener
        // runs, so a listener that reads it sees the success text.
        this.networkName = networkName;
        this.creativeId = creativeId;
        status = "Ad load success";

        if (rewardedListener != null) {
            rewardedListener.onAdLoaded();
        }
        // Unlike the other reports, this one uses the unitId argument rather than the adUnitId
        // field.
        AdAnalytics.reportAdLoaded(AdFormat.REWARDED, unitId, placement, loadedDuration, size,
                networkName, adjustName, networkResponsePer, latencyMillis, creativeId, revenue);
    }

    public void onRewardedVideoCompleted() {
        // Start and completion events go only to the listener, with no analytics report.
        AdLogger.debug(TAG, "onRewardedVideoCompleted: " + adUnitId);
        if (rewardedListener != null) {
            rewardedListener.onRewardedVideoCompleted();
        }
    }

    public void onRewardedVideoStarted() {
        AdLogger.debug(TAG, "onRewardedVideoStarted: " + adUnitId);
        if (rewardedListener != null) {
            rewardedListener.onRewardedVideoStarted();
        }
    }

    public void onUserRewarded(AdReward reward, String placement, String parentId, String requestId,
                               String networkType, int retryCount, String networkPlacement, double igr) {
        AdLogger.debug(TAG, "onUserRewarded: " + placement);
        if (rewardedListener != null) {
            rewardedListener.onUserRewarded(reward);
        }

        // The report gets this call's placement argument rather than the field, with null in the
        // fourth position. The AdReward itself goes only to the listener.
        AdAnalytics.reportCreditGotten(AdFormat.REWARDED, placement, parentId, null, requestId,
                networkType, retryCount, networkPlacement, igr);
    }
}
