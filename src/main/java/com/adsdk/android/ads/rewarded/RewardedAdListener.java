package com.adsdk.android.ads.rewarded;

import com.adsdk.ads.AdCallback;

/**
 * The app's listener for this format: every hook is a no-op until overridden.
 */
public abstract class RewardedAdListener extends AdCallback {

    public void onRewardedVideoStarted() {
    }

    public void onRewardedVideoCompleted() {
    }

    public void onUserRewarded(AdReward reward) {
    }
}
