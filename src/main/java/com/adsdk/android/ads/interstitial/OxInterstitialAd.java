/*
 * Wraps an interstitial ad unit looked up by name in the SDK config and creates its mediation
 * helper lazily, on the first load for each mediation. loadAd records the unit's mediation in
 * currentMediation, and isReady, showAd and setAdListener find their helper through that value.
 * Before the first load, or when the unit has no id for that mediation, they find no helper and do
 * nothing or report not ready.
 */
package com.adsdk.android.ads.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.adsdk.ads.AdLogger;
import com.adsdk.ads.AdUnit;
import com.adsdk.ads.InterstitialAdBase;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.OxConfig;

import java.util.HashMap;

/**
 * The app's interstitial. Like OxBannerAd it holds at most one helper per mediation; show,
 * readiness and destroy act on the helper of the mediation picked by the last loadAd.
 */
public class OxInterstitialAd {

    private static final String TAG = "OxInterstitialAd";

    private final AdUnit adUnit;
    private final Activity mActivity;
    private final HashMap<Mediation, InterstitialAdBase> mAdHelpers = new HashMap<>(1);
    private Mediation currentMediation;
    private InterstitialAdListener mAdListener;

    public OxInterstitialAd(Activity activity, String adUnitName) {
        mActivity = activity;
        adUnit = OxConfig.INSTANCE.getAdUnit(adUnitName, AdFormat.INTERSTITIAL);
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(String placement) {
        // The mediation is read again on every load, so a change in the unit's mediation between
        // loads moves later calls to another helper.
        currentMediation = adUnit.getMediation();
        InterstitialAdBase helper = getAdHelper(currentMediation);
        if (helper != null) {
            helper.load(placement, currentMediation);
        }
    }

    public boolean isReady() {
        // Before any load currentMediation is null, HashMap.get(null) finds nothing, and this
        // returns false.
        InterstitialAdBase helper = mAdHelpers.get(currentMediation);
        return helper != null && helper.isReady();
    }

    public void showAd(Activity activity) {
        showAd(activity, null);
    }

    public void showAd(Activity activity, String placement) {
        InterstitialAdBase helper = mAdHelpers.get(currentMediation);
        if (helper != null) {
            helper.show(activity, placement);
        }
    }

    public void setAdListener(InterstitialAdListener adListener) {
        mAdListener = adListener;
        InterstitialAdBase helper = mAdHelpers.get(currentMediation);
        if (helper != null) {
            helper.setListener(adListener);
        }
    }

    public void destroyAd() {
        // Helpers of earlier mediations are destroyed as well as the current one; after the clear,
        // the next loadAd builds a fresh helper.
        for (InterstitialAdBase helper : mAdHelpers.values()) {
            if (helper != null) {
                helper.destroy();
            }
        }
        mAdHelpers.clear();
    }

    private InterstitialAdBase getAdHelper(Mediation mediation) {
        String adUnitId = adUnit.getAdUnitId(mediation);
        // Without a unit id for this mediation (no ad config) nothing is loaded.
        if (TextUtils.isEmpty(adUnitId)) {
            AdLogger.error(TAG, "Failed to get adUnitId of " + mediation);
            return null;
        }
        InterstitialAdBase helper = mAdHelpers.get(mediation);
        if (helper == null) {
            helper = InterstitialAdBase.create(mActivity, mediation, adUnitId);
            mAdHelpers.put(mediation, helper);
        }
        // Applied on every load, so a listener set before this helper existed, or while another
        // mediation was current, still reaches it.
        helper.setListener(mAdListener);
        return helper;
    }
}
