/*
 * Wraps an app-open ad unit from the SDK config. loadAd sets currentMediation from the unit, then
 * gets or creates that mediation's helper, gives it the stored listener and loads. showAd, isReady
 * and setAdListener then act only on that helper. Unlike the other formats, load takes no
 * placement, and show needs no activity or container, only an optional placement.
 */
package com.adsdk.android.ads.openads;

import android.app.Activity;
import android.text.TextUtils;

import com.adsdk.ads.AdLogger;
import com.adsdk.ads.AdUnit;
import com.adsdk.ads.OpenAdsBase;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.OxConfig;

import java.util.HashMap;

/**
 * The app's app-open ad. Like OxBannerAd it holds at most one helper per mediation.
 */
public class OxOpenAds {

    private static final String TAG = "OxOpenAds";

    private final AdUnit adUnit;
    private final Activity mActivity;
    private final HashMap<Mediation, OpenAdsBase> mAdHelpers = new HashMap<>(1);
    private Mediation currentMediation;
    private OpenAdsListener mAdListener;

    public OxOpenAds(Activity activity, String adUnitName) {
        mActivity = activity;
        adUnit = OxConfig.INSTANCE.getAdUnit(adUnitName, AdFormat.OPEN_ADS);
    }

    public void loadAd() {
        currentMediation = adUnit.getMediation();
        OpenAdsBase helper = getAdHelper(currentMediation);
        if (helper != null) {
            // Open ads always load with a null placement; a placement given to showAd is passed
            // only when the ad is shown.
            helper.load(null, currentMediation);
        }
    }

    public boolean isReady() {
        OpenAdsBase helper = mAdHelpers.get(currentMediation);
        // False before any load, after destroyAd, or when the unit has no id for the mediation,
        // since no helper is mapped then.
        return helper != null && helper.isReady();
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        OpenAdsBase helper = mAdHelpers.get(currentMediation);
        if (helper != null) {
            helper.show(placement);
        }
    }

    public void setAdListener(OpenAdsListener adListener) {
        mAdListener = adListener;
        OpenAdsBase helper = mAdHelpers.get(currentMediation);
        if (helper != null) {
            helper.setListener(adListener);
        }
    }

    public void destroyAd() {
        for (OpenAdsBase helper : mAdHelpers.values()) {
            if (helper != null) {
                helper.destroy();
            }
        }
        // After the clear, the next loadAd builds a new helper for the activity passed to the
        // constructor.
        mAdHelpers.clear();
    }

    private OpenAdsBase getAdHelper(Mediation mediation) {
        String adUnitId = adUnit.getAdUnitId(mediation);
        // Without a unit id for this mediation (no ad config) nothing is loaded.
        if (TextUtils.isEmpty(adUnitId)) {
            AdLogger.error(TAG, "Failed to get adUnitId of " + mediation);
            return null;
        }
        OpenAdsBase helper = mAdHelpers.get(mediation);
        if (helper == null) {
            helper = OpenAdsBase.create(mActivity, mediation, adUnitId);
            mAdHelpers.put(mediation, helper);
        }
        helper.setListener(mAdListener);
        return helper;
    }
}
