package com.adsdk.ads;

import android.annotation.SuppressLint;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;

import java.util.HashMap;

public abstract class AdBase {

    public String adUnitId;
    public String loadingAdUnitId;
    public String statusMessage = "Ad is idle";
    public String auctionId;
    public long loadStartTime;
    public String placementId;
    public long shownTime;
    /**
     * Time of the previous failure report; 0 when reset.
     */
    public long lastFailureTime = 0;
    public String bidResponse;
    public final HashMap<String, String> extraParameters = new HashMap<>(2);

    public AdBase(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public abstract boolean isReady();

    @SuppressLint("VisibleForTests")
    public void initializeWithMediation(String adUnitId, Mediation mediation) {
        AppLovinKeywords keywords = AppLovinKeywords.getInstance();
        keywords.onMediationChanged(mediation);
        if (!OxAdSdkManager.INSTANCE.isMediationReady(mediation)) {
            OxAdSdkManager.INSTANCE.configureAdapters();
        }
        loadAd(adUnitId);
    }

    public abstract void loadAd(String adUnitId);

    /*
     * Resets the failure time when no error is given.
     *
     * @param placement The placement in which the ad is being displayed.
     */
    public void resetFailureTimer(String placement, String error) {
        if (error == null) {
            lastFailureTime = 0;
        }
    }

    /*
     * Appends reason for failure of ad and failed interval to provided string.
     *
     * @param message The string to append failure reason and interval to.
     */
    public String appendReasonAndInterval(String message) {
        if (message == null) return null;

        message = message + ", Reason: " + statusMessage;

        String interval = "";
        long currentTime = System.currentTimeMillis();
        if (lastFailureTime != 0) {
            interval = ", Failed interval: " + (currentTime - lastFailureTime);
        }
        lastFailureTime = currentTime;

        return message + interval;
    }

    public void reportAdEvent(AdFormat format, String placementId, String reason) {
        if (!isReady()) {
            reason = appendReasonAndInterval(reason);
        }
        AdAnalytics.reportAdShow(format, adUnitId, placementId, reason);
    }

    public long elapsedSince(long downloadStartTime) {
        return System.currentTimeMillis() - downloadStartTime;
    }

    public void setExtraParameter(String key, String value) {
    }
}
