/*
 * Loads and shows AppLovin MAX rewarded ads and forwards each MAX callback to the RewardedAdHelper
 * reporting methods, adding waterfall name, response count, latency, network and creative. The
 * first loadAd creates one MaxRewardedAd, replays stored extra parameters, attaches listeners and
 * may wait for a TrackerDebug fetch before loading; later calls just reload that instance. show
 * checks connectivity, readiness and a memory limit before handing off to MAX. Load failures feed
 * the backoff in BaseAdHelper, display failures trigger an immediate reload, and a reward still
 * missing at close can be granted from onAdHidden.
 */
package com.adsdk.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.rewarded.AdReward;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OxAdHelper extends RewardedAdHelper {

    public MaxRewardedAd rewardedAd;
    public MaxAd currentAd;

    /**
     * Cleared by show and set by the MAX reward callback; onAdHidden reads it to decide whether to
     * grant a fallback reward.
     */
    public volatile boolean rewardGranted = false;
    /**
     * Uptime in ms when the rewarded video started, as written by onRewardedVideoStarted; it stays
     * 0 until then.
     */
    public long rewardStartTime = 0;

    public OxAdHelper(Activity activity, String adUnit) {
        super(activity, adUnit);
    }

    /**
     * Handlers are cleared in super first. Nulling rewardedAd afterwards makes a later loadAd
     * build a new instance, and makes pending TrackerDebug callbacks skip loading.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
        rewardedAd = null;
        currentAd = null;
    }

    /**
     * Null or empty names count as not Google. Otherwise the lowercased name must contain "google"
     * or "admob", so both "Google AdMob" and "ADMOB_BIDDING" match.
     */
    public final boolean isGoogleNetwork(String networkName) {
        if (TextUtils.isEmpty(networkName)) return false;
        return networkName.toLowerCase().contains("google") || networkName.toLowerCase().contains("admob");
    }

    /**
     * Reports a show-time failure with requestId in the placement slot. With no loaded ad,
     * network, group and creative are null and the response count is -1; otherwise they come from
     * currentAd and its waterfall.
     */
    public final void trackRewardFailure(String requestId, String info) {
        if (currentAd == null) {
            super.onAdDisplayFailed(adUnitId, info, requestId, null, 
                                    null, null, -1, null, elapsedSince(loadStartTime));
        } else {
            MaxAdWaterfallInfo mWaterfall = currentAd.getWaterfall();
            String groupName = mWaterfall != null ? mWaterfall.getName() : null;
            int total = mWaterfall != null ? mWaterfall.getNetworkResponses().size() : -1;
            super.onAdDisplayFailed(adUnitId, info, requestId, null, 
                                    currentAd.getNetworkName(), groupName, total,
                                    currentAd.getCreativeId(), elapsedSince(loadStartTime));
        }
    }

    /**
     * Readiness also requires connectivity, so an ad that MAX holds as ready reports false while
     * the device is offline.
     */
    @Override
    public boolean isReady() {
        return rewardedAd != null
            && rewardedAd.isReady()
            && DeviceInfo.isConnected();
    }

    /**
     * Checks run in order. Offline reports both onAdFailure and a display failure, not ready
     * reports only onAdFailure, and a reached memory limit reports the limit and a display
     * failure. Only past all three is the reward flag reset, the failure time cleared by the null
     * error, and the ad shown with requestId as its placement.
     */
    @Override
    public void show(Activity screenContext, String requestId) {
        if (!DeviceInfo.isConnected()) {
            onAdFailure(requestId, "Network unavailable");
            trackRewardFailure(requestId, "Network unavailable");
            return;
        }

        if (!isReady()) {
            onAdFailure(requestId, "Ad Not Ready");
            return;
        }
        if (OxRemoteConfigHelper.isMemoryLimitReached(AdFormat.REWARDED)) {
            AdAnalytics.reportMemoryLimit(AdFormat.REWARDED, adUnitId, requestId);
            trackRewardFailure(requestId, "Memory limit reached");
            return;
        }
        rewardGranted = false;
        onAdFailure(requestId, (String) null);
        super.show(screenContext, requestId);
        rewardedAd.showAd(requestId);
    }

    @Override
    public void loadAd(String requestId) {
        // requestId becomes loadPlacement, which the load callbacks and retries reuse. currentAd
        // is cleared so a failure before the next load reports no stale network data.
        startLoading(requestId);
        currentAd = null;

        // An existing instance already has its listeners and parameters, so it is reloaded
        // directly, without another TrackerDebug fetch.
        if (rewardedAd != null) {
            rewardedAd.loadAd();
            return;
        }

        rewardedAd = MaxRewardedAd.getInstance(this.adUnitId, activity);
        // Parameters set before the instance existed live only in extraParameters, so they are
        // applied here, before the first load.
        applyExtraParameters(rewardedAd);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                // Each callback derives the same waterfall values, falling back to null or -1 when
                // MAX gives no waterfall.
                MaxAdWaterfallInfo mWaterfall = maxAd.getWaterfall();
                String groupName = mWaterfall != null ? mWaterfall.getName() : null;
                int total = mWaterfall != null ? mWaterfall.getNetworkResponses().size() : -1;
                long latency = mWaterfall != null ? mWaterfall.getLatencyMillis() : -1;
                OxAdHelper.super.onAdDisplayed(adUnitId, placement, null, 
                                               maxAd.getNetworkName(), groupName, total, latency,
                                               maxAd.getCreativeId(), maxAd.getRevenue());
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                MaxAdWaterfallInfo mWaterfall = maxAd.getWaterfall();
                String groupName = mWaterfall != null ? mWaterfall.getName() : null;
                int total = mWaterfall != null ? mWaterfall.getNetworkResponses().size() : -1;
                long latency = mWaterfall != null ? mWaterfall.getLatencyMillis() : -1;

                // No reward callback came: grant on close, for Google networks only after 15 s of playback
                if (!rewardGranted) {
                    String network = maxAd.getNetworkName();
                    // Non-Google networks get a fresh AdReward on close, not one built from MAX
                    // reward data.
                    if (!isGoogleNetwork(network)) {
                        OxAdHelper.super.onUserRewarded(new AdReward(), adUnitId, placement,
                                                        maxAd.getNetworkName(), groupName, total,
                                                        maxAd.getCreativeId(), maxAd.getRevenue());
                    } else {
                        // Example: a start at uptime 100000 ms and a close at 112000 ms give 12000
                        // ms, under the 15000 ms limit, so no reward is granted; a close at 116000
                        // ms grants one.
                        if (SystemClock.uptimeMillis() - rewardStartTime >= TimeUnit.SECONDS.toMillis(15L)) {
                            OxAdHelper.super.onUserRewarded(new AdReward(), adUnitId, placement,
                                                            maxAd.getNetworkName(), groupName, total,
                                                            maxAd.getCreativeId(), maxAd.getRevenue());
                        }
                    }
                }
                // Close is reported whether or not a reward was granted, with its duration
                // measured from showTime.
                OxAdHelper.super.onAdClosed(adUnitId, placement, null, 
                                            maxAd.getNetworkName(), groupName, total, latency,
                                            maxAd.getCreativeId(), maxAd.getRevenue(), 
                                            elapsedSince(showTime));
            }
            
            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                MaxAdWaterfallInfo mWaterfall = maxAd.getWaterfall();
                String groupName = mWaterfall != null ? mWaterfall.getName() : null;
                int total = mWaterfall != null ? mWaterfall.getNetworkResponses().size() : -1;
                OxAdHelper.super.onAdDisplayFailed(maxAd.getAdUnitId(), maxError.getMessage(), placement, 
                                                   null, maxAd.getNetworkName(), 
                                                   groupName, total,
                                                   maxAd.getCreativeId(),
                                                   elapsedSince(loadStartTime));
                // After reporting, the ad is reloaded at once with the last load placement when
                // auto retry is on.
                handleDisplayFailure(loadPlacement);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                MaxAdWaterfallInfo mWaterfall = maxAd.getWaterfall();
                String groupName = mWaterfall != null ? mWaterfall.getName() : null;
                int total = mWaterfall != null ? mWaterfall.getNetworkResponses().size() : -1;
                OxAdHelper.super.onAdClicked(adUnitId, placement, null, 
                                             maxAd.getNetworkName(), groupName, total, 
                                             maxAd.getCreativeId(), maxAd.getRevenue());
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                // Set before reporting so that a later onAdHidden does not grant a second,
                // fallback reward.
                rewardGranted = true;
                AdReward reward = new AdReward();
                reward.setLabel(maxReward.getLabel());
                reward.setAmount(maxReward.getAmount());
                
                MaxAdWaterfallInfo mWaterfall = maxAd.getWaterfall();
                String groupName = mWaterfall != null ? mWaterfall.getName() : null;
                int total = mWaterfall != null ? mWaterfall.getNetworkResponses().size() : -1;

                OxAdHelper.super.onUserRewarded(reward, adUnitId, placement, 
                                                maxAd.getNetworkName(), groupName, total, 
                                                maxAd.getCreativeId(), maxAd.getRevenue());
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // The loaded ad is kept for trackRewardFailure. Resetting the retry count makes
                // the next failure back off from 2 s again.
                currentAd = maxAd;
                retryCount = 0;
                
                MaxAdWaterfallInfo mWaterfall = maxAd.getWaterfall();
                String groupName = mWaterfall != null ? mWaterfall.getName() : null;
                int total = mWaterfall != null ? mWaterfall.getNetworkResponses().size() : -1;
                long latency = mWaterfall != null ? mWaterfall.getLatencyMillis() : -1;
                
                OxAdHelper.super.onAdLoaded(adUnitId, loadPlacement, elapsedSince(loadStartTime), 
                                            null, maxAd.getNetworkName(), groupName, total, latency, 
                                            maxAd.getCreativeId(), maxAd.getRevenue());
            }

            @Override
            public void onAdLoadFailed(String failedAdUnitId, MaxError maxError) {
                AdLogger.logMaxLoadFailure(maxError);
                // Code and message are joined with no separator, so code 5 with message "Timeout"
                // becomes "5Timeout".
                OxAdHelper.super.onAdLoadFailed(failedAdUnitId,
                                                maxError.getCode() + maxError.getMessage(), 
                                                loadPlacement, 
                                                elapsedSince(loadStartTime));
                // The backoff posts loadAd again with loadPlacement. shouldCheckBlackScreen is
                // false for this class, so retries do not stop at six and the wait keeps doubling:
                // 2 s, 4 s, 8 s and so on.
                scheduleRetry(loadPlacement);
            }

            // No longer part of AppLovin 13's MaxRewardedAdListener, so MAX does not call these two.
            public void onRewardedVideoStarted(MaxAd maxAd) {
                // This uptime is the base of the 15 s Google check in onAdHidden.
                rewardStartTime = SystemClock.uptimeMillis();
                OxAdHelper.super.onRewardedVideoStarted();
            }

            public void onRewardedVideoCompleted(MaxAd maxAd) {
                OxAdHelper.super.onRewardedVideoCompleted();
            }
        });

        // Paid impressions are reported with the current placement field, not loadPlacement.
        rewardedAd.setRevenueListener(this::trackImpression);
        
        Mediation network = Mediation.MAX;
        // With a TrackerDebug config the first load waits for the fetch. Success and failure both
        // lead to a load, attaching the response, or any non-null error, as a local extra
        // parameter.
        if (TrackerDebug.hasAdConfig(network, AdFormat.REWARDED)) {
            TrackerDebug.fetchRewarded(network, new TrackerDebug.ApsLoadListener() {
                @Override
                public void onSuccess(Object response) {
                    // The instance may have been destroyed while the fetch ran; loading is skipped
                    // in that case.
                    if (rewardedAd != null) {
                        rewardedAd.setLocalExtraParameter("amazon_ad_response", response);
                        rewardedAd.loadAd();
                    }
                }

                @Override
                public void onFailure(Object error) {
                    if (rewardedAd != null) {
                        if (error != null) {
                            rewardedAd.setLocalExtraParameter("amazon_ad_error", error);
                        }
                        rewardedAd.loadAd();
                    }
                }
            });
        } else {
            rewardedAd.loadAd();
        }
    }

    /**
     * A repeated key overwrites the stored value. Storing it lets a newly created instance receive
     * it through applyExtraParameters.
     */
    @Override
    public void setExtraParameter(String key, String value) {
        if (rewardedAd != null) {
            rewardedAd.setExtraParameter(key, value);
        }
        extraParameters.put(key, value);
    }

    private void trackImpression(MaxAd mMaxAd) {
        AdAnalytics.reportMaxAdRevenue(mMaxAd, placement);
    }

    public final void applyExtraParameters(MaxRewardedAd ad) {
        if (extraParameters.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : extraParameters.entrySet()) {
            ad.setExtraParameter(entry.getKey(), entry.getValue());
        }
    }
}
