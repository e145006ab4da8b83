/*
 * Wraps a native ad unit named in the SDK config. loadAd takes currentMediation from the unit and
 * gets or lazily creates that mediation's helper. It pushes the stored listener and view binder
 * into the helper before loading. Show, readiness and listener updates look the helper up by that
 * mediation and do nothing, or report false, when there is none, as before the first load.
 */
package com.adsdk.android.ads.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.adsdk.ads.AdLogger;
import com.adsdk.ads.AdUnit;
import com.adsdk.ads.NativeAdBase;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.OxConfig;

import java.util.HashMap;

/**
 * The app's native ad. Like OxBannerAd it holds at most one helper per mediation; the listener and
 * view binder are handed to the helper on every load.
 */
public class OxNativeAd {

    private static final String TAG = "OxNativeAd";

    private final AdUnit adUnit;
    private final Context mContext;
    private final HashMap<Mediation, NativeAdBase> mAdHelpers = new HashMap<>(1);
    private Mediation currentMediation;
    private NativeAdListener mAdListener;
    /**
     * Null until setViewBinder is called; the stored value is passed to helpers unchanged.
     */
    private ViewBinder mViewBinder;

    public OxNativeAd(Context context, String adUnitName) {
        mContext = context;
        adUnit = OxConfig.INSTANCE.getAdUnit(adUnitName, AdFormat.NATIVE);
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(String placement) {
        currentMediation = adUnit.getMediation();
        NativeAdBase helper = getAdHelper(currentMediation);
        if (helper != null) {
            helper.load(placement, currentMediation);
        }
    }

    public boolean isReady() {
        NativeAdBase helper = mAdHelpers.get(currentMediation);
        return helper != null && helper.isReady();
    }

    public void showAd(ViewGroup container) {
        showAd(container, null);
    }

    public void showAd(ViewGroup container, String placement) {
        NativeAdBase helper = mAdHelpers.get(currentMediation);
        if (helper != null) {
            // A binder set after the load still applies to this show.
            helper.setViewBinder(mViewBinder);
            helper.show(container, placement);
        }
    }

    public void setAdListener(NativeAdListener adListener) {
        mAdListener = adListener;
        // Also updates the live helper at once, so its later callbacks go to the new listener.
        NativeAdBase helper = mAdHelpers.get(currentMediation);
        if (helper != null) {
            helper.setListener(adListener);
        }
    }

    public void setViewBinder(ViewBinder viewBinder) {
        // Only stores the binder; unlike setAdListener it leaves an existing helper alone until
        // the next load or show.
        mViewBinder = viewBinder;
    }

    public void destroyAd() {
        for (NativeAdBase helper : mAdHelpers.values()) {
            if (helper != null) {
                helper.destroy();
            }
        }
        // After the clear, isReady is false and showAd does nothing until loadAd creates new
        // helpers.
        mAdHelpers.clear();
    }

    private NativeAdBase getAdHelper(Mediation mediation) {
        String adUnitId = adUnit.getAdUnitId(mediation);
        // Without a unit id for this mediation (no ad config) nothing is loaded.
        if (TextUtils.isEmpty(adUnitId)) {
            AdLogger.error(TAG, "Failed to get adUnitId of " + mediation);
            return null;
        }
        NativeAdBase helper = mAdHelpers.get(mediation);
        if (helper == null) {
            helper = NativeAdBase.create(mContext, mediation, adUnitId);
            mAdHelpers.put(mediation, helper);
        }
        helper.setListener(mAdListener);
        helper.setViewBinder(mViewBinder);
        return helper;
    }
}
