/*
 * Loads and shows rewarded ads for a single ad unit through Google Mobile Ads and turns their
 * callbacks into RewardedAdHelper event hooks. loadAd and show both post to the helper's handler,
 * so load requests, readiness checks and shows run on that handler in the order they were posted.
 * A successful load stores the ad in rewardedAd, resets retryCount and attaches a full-screen
 * callback and a paid-event listener; a failed load clears the ad and calls scheduleRetry.
 * rewardedAd is the shared state: it holds an ad from a successful load until load failure,
 * dismissal or destroy, and isReady depends on it.
 */
package com.adsdk.ads;

import android.app.Activity;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.rewarded.AdReward;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Rewarded ad wrapper.
 */
public class RewardedAdWrapper extends RewardedAdHelper {
    /**
     * Set only in onAdLoaded; cleared when a load fails, when the ad is dismissed and in destroy.
     */
    public RewardedAd rewardedAd;

    public RewardedAdWrapper(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    @Override
    public void loadAd(String placement) {
        handler.post(() -> loadAdInternal(placement));
    }

    private void loadAdInternal(String placement) {
        // Whatever startLoading(placement) resets happens before the new request starts.
        startLoading(placement);
        AdRequest requestConfig = new AdRequest.Builder().build();
        // The callback receives the placement in its second constructor argument.
        RewardedAd.load(activity, adUnitId, requestConfig, new RewardedLoadCallback(this, placement));
    }

    /**
     * Keeps its own reference to the ad, so the network name reported in each callback still
     * resolves after owner.rewardedAd has been cleared on dismissal.
     */
    private class RewardedFullScreenCallback extends FullScreenContentCallback {
        private final RewardedLoadCallback outer;
        private final RewardedAd ad;

        public RewardedFullScreenCallback(RewardedLoadCallback outer, RewardedAd ad) {
            this.outer = outer;
            this.ad = ad;
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            String name = ad.getResponseInfo().getMediationAdapterClassName();
            // Fields the Google callbacks do not supply are passed as null or 0 in this and the
            // other display hooks.
            outer.owner.onAdClicked(outer.owner.adUnitId, outer.owner.placement, null, name, null, 0, null, 0);
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Clearing the ad makes isReady false until the next successful load.
            outer.owner.rewardedAd = null;
            String name = ad.getResponseInfo().getMediationAdapterClassName();
            // The close duration is measured from showTime.
            outer.owner.onAdClosed(outer.owner.adUnitId, outer.owner.placement, null, name, null, 0, 0, null, 0,
                    outer.owner.elapsedSince(outer.owner.showTime));
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            String name = ad.getResponseInfo().getMediationAdapterClassName();
            // Code and message are joined without a separator; for example, code 3 with message
            // "No fill" gives "3No fill".
            String error = adError.getCode() + adError.getMessage();
            // Unlike the close event, the elapsed time here is measured from loadStartTime.
            outer.owner.onAdDisplayFailed(outer.owner.adUnitId, error, outer.owner.placement, null, name, null, 0, null,
                    outer.owner.elapsedSince(outer.owner.loadStartTime));
            outer.owner.handleDisplayFailure(outer.adUnitId);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            String name = ad.getResponseInfo().getMediationAdapterClassName();
            outer.owner.onAdDisplayed(outer.owner.adUnitId, outer.owner.placement, null, name, null, 0, 0, null, 0);
        }
    }

    private class RewardedLoadCallback extends RewardedAdLoadCallback {
        private final RewardedAdWrapper owner;
        private final String adUnitId;

        public RewardedLoadCallback(RewardedAdWrapper owner, String adUnitId) {
            this.owner = owner;
            this.adUnitId = adUnitId;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            AdLogger.logAdmobLoadFailure(loadAdError);
            // Cleared before the failure is reported, so isReady is already false when the
            // listeners run.
            owner.rewardedAd = null;
            owner.onAdLoadFailed(owner.adUnitId, loadAdError.getCode() + loadAdError.getMessage(),
                    adUnitId,
                    owner.elapsedSince(owner.loadStartTime));
            // The retry is scheduled only after the failure has been reported.
            owner.scheduleRetry(adUnitId);
        }

        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            owner.rewardedAd = rewardedAd;
            // A successful load resets the retry counter that scheduleRetry works with.
            owner.retryCount = 0;
            owner.rewardedAd.setFullScreenContentCallback(new RewardedFullScreenCallback(this, rewardedAd));
            owner.rewardedAd.setOnPaidEventListener(this::reportPaidEvent);
            String networkName = rewardedAd.getResponseInfo().getMediationAdapterClassName();
            owner.onAdLoaded(owner.adUnitId, adUnitId, owner.elapsedSince(owner.loadStartTime), null, networkName, null, 0, 0, null, 0);
        }

        private void reportPaidEvent(AdValue adValue) {
            // If the ad has already been cleared when the paid event arrives, the network is
            // reported as "unknown".
            String networkName = owner.rewardedAd != null
                    ? owner.rewardedAd.getResponseInfo().getMediationAdapterClassName()
                    : "unknown";
            AdAnalytics.reportAdValue(owner.adUnitId, AdFormat.REWARDED,
                    networkName, adValue, owner.placement);
        }
    }

    public final void reportNotShown(String placement, String errorMessage) {
        // Each step is null-checked because this runs on paths where no ad may be loaded, such as
        // the offline check in showRewardedAd.
        String name = rewardedAd == null ? null : rewardedAd.getResponseInfo() == null ? null : rewardedAd.getResponseInfo().getMediationAdapterClassName();
        onAdDisplayFailed(adUnitId, errorMessage, placement, null, name, null, 0, null, elapsedSince(loadStartTime));
    }

    @Override
    public boolean isReady() {
        // Requires both a loaded ad and a network connection, so an ad loaded while online reports
        // not ready once the device goes offline.
        return rewardedAd != null && DeviceInfo.isConnected();
    }

    @Override
    public void show(Activity activity, String placement) {
        handler.post(() -> showRewardedAd(placement, activity));
    }

    private void showRewardedAd(String placement, Activity activity) {
        // Going offline is reported as a display failure; an ad that simply isn't loaded only goes
        // to onAdFailure.
        if (!DeviceInfo.isConnected()) {
            onAdFailure(placement, "Network unavailable");
            reportNotShown(placement, "Network unavailable");
            return;
        }

        // Connectivity has already been checked, so this branch is reached only when no ad is
        // loaded.
        if (!isReady()) {
            onAdFailure(placement, "Ad Not Ready");
            return;
        }

        // When the memory limit is reached, the event goes to analytics and is also reported as a
        // display failure; the loaded ad is kept and not shown.
        if (OxRemoteConfigHelper.isMemoryLimitReached(AdFormat.REWARDED)) {
            AdAnalytics.reportMemoryLimit(AdFormat.REWARDED, adUnitId, placement);
            reportNotShown(placement, "Memory limit reached");
            return;
        }

        // A null error is passed to onAdFailure before showing so that a stale error is cleared.
        onAdFailure(placement, (String) null);
        super.show(activity, placement);
        // The ad's reward callback passes each earned reward to reportReward.
        rewardedAd.show(activity, r -> reportReward(r));
    }

    private void reportReward(RewardItem r) {
        AdReward adReward = new AdReward();
        adReward.setAmount(r.getAmount());
        adReward.setLabel(r.getType());
        // The network name stays null if the ad or its response info is gone when the reward
        // arrives.
        String networkName = rewardedAd != null
                ? rewardedAd.getResponseInfo() != null
                ? rewardedAd.getResponseInfo().getMediationAdapterClassName()
                : null
                : null;
        onUserRewarded(adReward, adUnitId, placement, networkName, null, 0, null, 0);
    }

    @Override
    public void destroy() {
        // The helper's teardown runs first; the ad reference is dropped afterwards, so isReady
        // returns false from then on.
        super.destroy();
        rewardedAd = null;
    }
}
