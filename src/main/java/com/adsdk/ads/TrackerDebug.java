/*
 * Sets up the Amazon APS (DTB) SDK for a mediation platform and requests APS bids for banner,
 * MREC, rewarded and interstitial formats, with results delivered through ApsLoadListener.
 * initAdapter posts startup work to the main looper only when an APS app id is configured.
 * initialize registers the app id, network and MRAID settings. Each fetch method waits through
 * waitForInit for AdRegistration to report it is initialized before handing its callback to
 * MediationConsentListener. Each load method builds a DTBAdRequest sized for its format, or fails
 * right away when its flag is false. hasAdConfig tells callers whether APS applies, and most entry
 * points catch NoClassDefFoundError and only log it.
 */
package com.adsdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.businesscard.TaskRunnable;
import app.click.DispatchRunnable;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.OxConfig;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdkUtils;
import consent.listeners.MediationConsentListener;

public class TrackerDebug {

    /**
     * On success the wrapper callbacks pass a DTBAdResponse. On failure they pass an AdError, or
     * null when a load method skips the request because its flag is false.
     */
    public interface ApsLoadListener {
        void onSuccess(@Nullable Object response);
        void onFailure(@Nullable Object error);
    }

    // Initialization callback (Rewarded/Interstitial/Banner/Mrec)
    public interface InitListener {
        void onResult(boolean success);
    }

    /**
     * MAX and ADMOB map to their DTBAdNetwork values, and every other Mediation value maps to
     * OTHER. A NoClassDefFoundError from the APS classes is logged instead of thrown.
     */
    public static void initialize(Mediation network, @NonNull String appId,@NonNull Context context) {
        try {
            DTBAdNetwork dtbAdNetwork;
            switch (network) {
                case MAX:
                    dtbAdNetwork = DTBAdNetwork.MAX;
                    break;
                case ADMOB:
                    dtbAdNetwork = DTBAdNetwork.ADMOB;
                    break;
                default:
                    dtbAdNetwork = DTBAdNetwork.OTHER;
                    break;
            }
            AdRegistration.getInstance(appId, context);
            DTBAdNetworkInfo adNetworkInfo = new DTBAdNetworkInfo(dtbAdNetwork);
            AdRegistration.setAdNetworkInfo(adNetworkInfo);

            // These strings are passed as the MRAID versions the SDK declares it supports,
            // together with the CUSTOM policy.
            String[] sizes = {"1.0", "2.0", "3.0"};
            AdRegistration.setMRAIDSupportedVersions(sizes);
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
        } catch (NoClassDefFoundError e) {
            AdLogger.debug(" Adapter ", e.getMessage());
        }
    }

    public static void initAdapter(@NonNull Context context, @NonNull Mediation network) {
        // A null or empty app id means nothing is posted. Otherwise a DispatchRunnable is posted
        // to the main looper with the network, app id, context and the value 5.
        String appId = OxConfig.INSTANCE.getApsAppId(network);
        if (appId != null && !appId.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(network, appId, context, 5));
        }
    }

    /**
     * Logging and test mode are always switched together.
     */
    public static void setDebugMode(boolean debugMode) {
        try {
            AdRegistration.enableLogging(debugMode);
            AdRegistration.enableTesting(debugMode);
        } catch (NoClassDefFoundError e) {
            AdLogger.debug(" Adapter ", e.getMessage());
        }
    }

    /**
     * For interstitials, the configured type must be 1 or 2 before any id is checked, so type 3
     * returns false whatever ids exist. Every format then needs both a non-empty APS app id and a
     * non-empty format slot id; a banner with an app id but an empty slot id returns false.
     */
    public static boolean hasAdConfig(Mediation mediation, AdFormat adFormat) {
        if (adFormat == AdFormat.INTERSTITIAL) {
            int interstitialType = OxConfig.INSTANCE.getInterType(mediation);
            if (interstitialType != 1 && interstitialType != 2) {
                return false;
            }
        }

        String appIdApsKey = OxConfig.INSTANCE.getApsAppId(mediation);
        if (TextUtils.isEmpty(appIdApsKey)) {
            return false;
        } else {
            String adSpecificApsKey = OxConfig.INSTANCE.getApsId(mediation, adFormat);
            return !TextUtils.isEmpty(adSpecificApsKey);
        }
    }
    
    /**
     * When the SDK is initialized, the result is delivered at once on the caller's thread.
     * Otherwise a TaskRunnable with the callback and 15 is posted to the main looper after 100 ms.
     * This method never calls onResult(false) itself, and after a NoClassDefFoundError it does not
     * call the callback at all.
     */
    public static void waitForInit(@NonNull InitListener callback) {
        try {
            boolean ready = AdRegistration.isInitialized();
            if (ready) {
                callback.onResult(true);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(callback, 15), 100L);
            }
        } catch (NoClassDefFoundError e) {
            AdLogger.debug(" Adapter ", e.getMessage());
        }
    }

    /**
     * Reports the current state once and synchronously, without waiting or posting.
     */
    public static void isInitialized(@NonNull InitListener callback) {
        callback.onResult(AdRegistration.isInitialized());
    }

    /**
     * The four fetch methods differ only in the integer they pass to MediationConsentListener (1
     * here, 0, 2 and 3 below), which then waits on waitForInit.
     */
    public static void fetchBanner(@NonNull Mediation mediation, @NonNull ApsLoadListener callback) {
        try {
            waitForInit(new MediationConsentListener(callback, mediation, 1));
        } catch (NoClassDefFoundError e) {
            AdLogger.debug(" Adapter ", e.getMessage());
        }
    }

    public static void fetchRewarded(@NonNull Mediation mediation, @NonNull ApsLoadListener callback) {
        try {
            waitForInit(new MediationConsentListener(callback, mediation, 0));
        } catch (NoClassDefFoundError e) {
            AdLogger.debug(" Adapter ", e.getMessage());
        }
    }

    public static void fetchInterstitial(@NonNull Mediation mediation, @NonNull ApsLoadListener callback) {
        try {
            waitForInit(new MediationConsentListener(callback, mediation, 2));
        } catch (NoClassDefFoundError e) {
            AdLogger.debug(" Adapter ", e.getMessage());
        }
    }

    public static void fetchMrec(@NonNull Mediation mediation, @NonNull ApsLoadListener callback) {
        try {
            waitForInit(new MediationConsentListener(callback, mediation, 3));
        } catch (NoClassDefFoundError e) {
            AdLogger.debug(" Adapter ", e.getMessage());
        }
    }


    /**
     * When the flag is false, the callback gets onFailure(null) and no request is sent. On tablets
     * the request uses the MAX leader size, and on other devices the MAX banner size.
     */
    public static void loadBanner(@Nullable ApsLoadListener callback,Mediation mediation, boolean hasBannerTypeAps) {
        if (!hasBannerTypeAps) {
            if (callback != null) {
                callback.onFailure(null);
            }
            return;
        }

        AppLovinSdkUtils.Size adSize = AppLovinSdkUtils.isTablet(OxConfig.appContext) ? MaxAdFormat.LEADER.getSize() : MaxAdFormat.BANNER.getSize();
        DTBAdSize dtbAdSize = new DTBAdSize(adSize.getWidth(), adSize.getHeight(), OxConfig.INSTANCE.getApsId(mediation,AdFormat.BANNER));

        DTBAdRequest adLoaderRequest = new DTBAdRequest();
        adLoaderRequest.setSizes(dtbAdSize);
        adLoaderRequest.loadAd( new BannerCallback(callback));
    }

    /**
     * Requests a 320 by 480 video slot using the rewarded APS id. A false flag sends
     * onFailure(null) instead.
     */
    public static void loadRewarded(@Nullable ApsLoadListener callback, Mediation mediation, boolean hasRewardTypeAps) {
        if (!hasRewardTypeAps) {
            if (callback != null) {
                callback.onFailure(null);
            }
            return;
        }

        DTBAdRequest adLoaderRequest = new DTBAdRequest();
        adLoaderRequest.setSizes(new DTBAdSize.DTBVideo(320,480, OxConfig.INSTANCE.getApsId(mediation,AdFormat.REWARDED)));
        adLoaderRequest.loadAd( new RewardedCallback(callback));
    }

    public static void loadMrec(@Nullable ApsLoadListener callback,Mediation mediation, boolean hasMrecTypeAps) {
        if (!hasMrecTypeAps) {
            if (callback != null) {
                callback.onFailure(null);
            }
            return;
        }

        // The MREC dimensions come from the MAX MREC format, so both SDKs are sized alike.
        AppLovinSdkUtils.Size mrecAdSize = MaxAdFormat.MREC.getSize();
        DTBAdSize dtbAdSize = new DTBAdSize(mrecAdSize.getWidth(), mrecAdSize.getHeight(), OxConfig.INSTANCE.getApsId(mediation,AdFormat.MREC));

        DTBAdRequest adLoaderRequest1 = new DTBAdRequest();
        adLoaderRequest1.setSizes(dtbAdSize);
        adLoaderRequest1.loadAd( new MrecCallback(callback));
    }

    /**
     * Type 1 requests a display interstitial slot and type 2 a 320 by 480 video slot. These are
     * the same two types hasAdConfig accepts.
     */
    public static void loadInterstitial(@Nullable ApsLoadListener callback,Mediation mediation, boolean hasInterTypeAps) {
        if (!hasInterTypeAps) {
            if (callback != null) {
                callback.onFailure(null);
            }
            return;
        }

        int interstitialType = OxConfig.INSTANCE.getInterType(mediation);

        final DTBAdSize adWithSlotUUID;
        if (interstitialType == 1)
            adWithSlotUUID = new DTBAdSize.DTBInterstitialAdSize(OxConfig.INSTANCE.getApsId(mediation,AdFormat.INTERSTITIAL));
        else if (interstitialType == 2)
            adWithSlotUUID = new DTBAdSize.DTBVideo(320, 480, OxConfig.INSTANCE.getApsId(mediation,AdFormat.INTERSTITIAL));
        else {
            // Any other type is logged and the method returns without calling the callback.
            Log.wtf("ApsAdManager", "Aps interstitial type not found");
            return;
        }

        DTBAdRequest adLoaderRequest = new DTBAdRequest();
        adLoaderRequest.setSizes(adWithSlotUUID);
        adLoaderRequest.loadAd( new InterstitialCallback(callback));
    }

}
