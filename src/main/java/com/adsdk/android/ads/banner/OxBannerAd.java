/*
 * Public banner wrapper for one activity and one configured ad unit. It keeps one BannerAd helper
 * per mediation in a map. loadAd reads the unit's current mediation, creates or reuses that helper
 * in getAdHelper, and pushes the stored listener and extra parameters to it. The other calls act
 * only on the helper for currentMediation. Until loadAd has run, currentMediation is null, so
 * show, hide, refresh and limitation calls find no helper and do nothing, and isReady returns
 * false.
 */
package com.adsdk.android.ads.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.adsdk.ads.AdLogger;
import com.adsdk.ads.AdUnit;
import com.adsdk.ads.BannerAd;
import com.adsdk.ads.OxAdSdkManager;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.OxConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OxBannerAd {

    private static final String TAG = "OxBannerAd";

    private final AdUnit adUnit;
    private final Activity mActivity;

    private final HashMap<Mediation, BannerAd> mAdHelpers = new HashMap<>(1);

    private Mediation currentMediation;

    private BannerAdListener mAdListener;

    protected final HashMap<String, String> mExtraParameterMap = new HashMap<>(2);

    public OxBannerAd(Activity activity, String adUnitId) {
        mActivity = activity;
        // The unit is looked up once. Its mediation and per-mediation ids are read again on each
        // load.
        adUnit = OxConfig.INSTANCE.getAdUnit(adUnitId, AdFormat.BANNER);
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(String placement) {
        // The mediation is read again on each load, so a config change moves later calls to
        // another helper. Earlier helpers stay in the map until destroyAd.
        currentMediation = adUnit.getMediation();
        BannerAd bannerAd = getAdHelper(currentMediation);
        // A null helper means the unit has no id for this mediation, and nothing is loaded.
        if (bannerAd != null) {
            bannerAd.load(placement, currentMediation);
        }
    }

    public boolean isReady() {
        return isReady(currentMediation);
    }

    public void onClientShowingLimitation(String message) {
        onClientShowingLimitation(null, message);
    }

    public void onClientShowingLimitation(String placement, String message) {
        BannerAd bannerAd = mAdHelpers.get(currentMediation);
        if (bannerAd != null) {
            bannerAd.onClientShowingLimitation(AdFormat.BANNER, placement, message);
        }
    }

    public void showAd(ViewGroup container) {
        // Only this overload sets the WebView data directory suffix; calling showAd(container,
        // placement) directly skips it.
        OxAdSdkManager.INSTANCE.setWebViewDataDirectorySuffix();
        showAd(container, null);
    }

    public void showAd(ViewGroup container, String placement) {
        BannerAd bannerAd = mAdHelpers.get(currentMediation);
        if (bannerAd != null) {
            bannerAd.show(container, placement);
        }
    }

    private boolean isReady(Mediation mediation) {
        BannerAd bannerAd = mAdHelpers.get(mediation);
        return bannerAd != null && bannerAd.isReady();
    }

    public void destroyAd() {
        // Every helper created for any mediation is destroyed, and the map is then emptied, so the
        // next loadAd builds a new helper.
        for (Mediation mediation : mAdHelpers.keySet()) {
            BannerAd bannerAd = mAdHelpers.get(mediation);
            if (bannerAd != null) {
                bannerAd.destroy();
            }
        }
        mAdHelpers.clear();
    }

    public void hidAd() {
        BannerAd bannerAd = mAdHelpers.get(currentMediation);
        if (bannerAd != null) {
            bannerAd.hide();
        }
    }

    public void setAdListener(BannerAdListener adListener) {
        // The listener is stored only. It reaches a helper on its next getAdHelper call, so a
        // listener set after loadAd takes effect at the next load.
        mAdListener = adListener;
    }

    public void setExtraParameters(String key, String value) {
        // A repeated key overwrites the old value. Like the listener, values are applied to the
        // helper only during the next load.
        mExtraParameterMap.put(key, value);
    }

    public void startAutoRefresh() {
        BannerAd bannerAd = mAdHelpers.get(currentMediation);
        if (bannerAd != null) {
            bannerAd.startAutoRefresh();
        }
    }

    public void stopAutoRefresh() {
        BannerAd bannerAd = mAdHelpers.get(currentMediation);
        if (bannerAd != null) {
            bannerAd.stopAutoRefresh();
        }
    }

    private BannerAd getAdHelper(Mediation mediation) {
        String adUnitId = adUnit.getAdUnitId(mediation);
        // A null or empty id is logged and returns null, which makes loadAd do nothing.
        if (TextUtils.isEmpty(adUnitId)) {
            AdLogger.error(TAG, "Failed to get adUnitId of " + mediation);
            return null;
        }

        BannerAd helper = mAdHelpers.get(mediation);
        // An existing helper is reused, so repeated loads keep one helper per mediation.
        if (helper == null) {
            helper = BannerAd.create(mActivity, mediation, adUnitId);
        }

        mAdHelpers.put(mediation, helper);
        // The listener and every stored extra parameter are applied again on each load, including
        // to a reused helper.
        helper.setListener(mAdListener);

        Set<Map.Entry<String, String>> entrySet = mExtraParameterMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            helper.setExtraParameter(entry.getKey(), entry.getValue());
        }

        return helper;
    }
}
