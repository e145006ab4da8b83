package com.adsdk.ads;

import android.annotation.SuppressLint;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;

import java.util.HashMap;

public abstract class AdBase {

    public String adUnitId;
    public String loadPlacement;
    public String status = "Ad is idle";
    public String auctionId;
    public long loadStartTime;
    public String placement;
    public long showTime;
    /** Network and creative of the last load, reported again when the ad is shown. */
    public String networkName;
    public String creativeId;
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
    public void load(String placement, Mediation mediation) {
        AppLovinKeywords keywords = AppLovinKeywords.getInstance();
        keywords.onMediationChanged(mediation);
        if (!OxAdSdkManager.INSTANCE.isMediationReady(mediation)) {
            OxAdSdkManager.INSTANCE.configureAdapters();
        }
        loadAd(placement);
    }

    public abstract void loadAd(String adUnitId);

    /*
     * Resets the failure time when no error is given.
     *
     * @param placement The placement in which the ad is being displayed.
     */
    public void onAdFailure(String placement, String error) {
        if (error == null) {
            lastFailureTime = 0;
        }
    }

    /*
     * Appends reason for failure of ad and failed interval to provided string.
     *
     * @param message The string to append failure reason and interval to.
     */
    public String getNotReadyMessage(String message) {
        if (message == null) return null;

        message = message + ", Reason: " + status;

        String interval = "";
        long currentTime = System.currentTimeMillis();
        if (lastFailureTime != 0) {
            interval = ", Failed interval: " + (currentTime - lastFailureTime);
        }
        lastFailureTime = currentTime;

        return message + interval;
    }

    public void onClientShowingLimitation(AdFormat format, String placement, String reason) {
        if (!isReady()) {
            reason = getNotReadyMessage(reason);
        }
        AdAnalytics.reportAdShow(format, adUnitId, placement, reason);
    }

    public long elapsedSince(long downloadStartTime) {
        return System.currentTimeMillis() - downloadStartTime;
    }

    public void setExtraParameter(String key, String value) {
    }
}
