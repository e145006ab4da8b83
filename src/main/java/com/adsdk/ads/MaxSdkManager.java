/*
 * Wraps the AppLovin SDK behind the AdManager interface as a lazily created singleton.
 * initializeSdk builds SDK settings from OxConfig, requests initialization and then applies the
 * cached disabled ad unit ids. When AppLovin reports completion, onSdkReady records the
 * INITIALIZED state, registers MAX in MediationRegistry and posts InitCompleteRunnable to the main
 * looper. The setter overrides act on the AppLovin instance for OxConfig.appContext, so they
 * depend on that context already being set.
 */
package com.adsdk.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.OxConfig;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * MAX SDK manager.
 */
public class MaxSdkManager extends AdManager {

    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * manager.
     */
    public static volatile MaxSdkManager instance;



    /**
     * onSdkReady posts this to the main looper, so markInitialized runs on the main thread
     * whichever thread delivered the SDK callback.
     */
    public class InitCompleteRunnable implements Runnable {

        @Override
        public void run() {
            OxAdSdkManager.INSTANCE.markInitialized();
        }
    }

    /**
     * Double-checked locking: the outer check keeps later calls free of the lock, and the inner
     * check stops two threads that both saw null from each creating an instance.
     */
    public static MaxSdkManager getInstance() {
        if (instance == null) {
            synchronized (MaxSdkManager.class) {
                if (instance == null) {
                    instance = new MaxSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void setMute(boolean muted) {
        AppLovinSdk.getInstance(OxConfig.appContext).getSettings().setMuted(muted);
    }

    @Override
    public void setUserId(String userId) {
        AppLovinSdk.getInstance(OxConfig.appContext).setUserIdentifier(userId);
    }

    @Override
    public void setHasUserConsent(boolean hasConsent) {
        AppLovinPrivacySettings.setHasUserConsent(hasConsent, OxConfig.appContext);
    }

    @Override
    public void setCoreLevel(int level) {
        // This only ever sets the flag. With a threshold of 5, level 4 does nothing and levels 5
        // or 7 set it to true; a lower level never clears a flag set earlier.
        if (level >= OxRemoteConfigHelper.getDepthUserLevel()) {
            AppLovinKeywords.getInstance().setDepthUser(true);
        }
    }

    @Override
    public void showMediationDebugger(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    public final void applyDisabledAdUnitIds(Context context) {
        String disabledIds = OxConfig.INSTANCE.getCacheDisabledIds();
        // A null or empty cached value returns here, so the extra parameter is never set to an
        // empty string.
        if (TextUtils.isEmpty(disabledIds)) return;
        AppLovinSdkSettings sdkSettings = AppLovinSdk.getInstance(context).getSettings();
        if(sdkSettings != null){
            sdkSettings.setExtraParameter("disable_b2b_ad_unit_ids", disabledIds);
        }
    }

    public static void disableCoreSdkLogging(Context context) {
        try {
            AppLovinSdk uiSdk = AppLovinSdk.getInstance(context);

            // Lấy field private 'coreSdk'
            Field coreSdkField = uiSdk.getClass().getDeclaredField("coreSdk");
            coreSdkField.setAccessible(true);

            // Reads the private coreSdk field by reflection; the cast and call below run only when
            // the value is an instance of that class, otherwise nothing happens.
            Object coreSdk = coreSdkField.get(uiSdk);

            if (coreSdk instanceof com.applovin.impl.sdk.o_2) {
                // Trả về đúng class thực tế để gọi .V()
                ((com.applovin.impl.sdk.o_2) coreSdk).V().a(false);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A missing field or a denied access is rethrown unchecked, so callers see a
            // RuntimeException rather than a silent no-op.
            throw new RuntimeException(e);
        }
    }


    public void initializeSdk(Context context) {
        // Calls made while initializing or after success return without touching the SDK; any
        // other state starts a new attempt.
        if (state == InitState.INITIALIZING || state == InitState.INITIALIZED)
            return;

        state = InitState.INITIALIZING;

        final AppLovinSdkSettings settings = new AppLovinSdkSettings(context);

        // If reading the configured ids throws, the failure is logged as an ox_sdk_error event
        // with the truncated message, and initialization continues without initialization ad unit
        // ids.
        try {
            OxConfig oxConfig = OxConfig.INSTANCE;
            // The ids are passed only when the list is non-empty, as a new list rather than
            // OxConfig's own collection.
            if(oxConfig.getMaxIds().size() > 0)
                settings.setInitializationAdUnitIds(new ArrayList<>(oxConfig.getMaxIds()));
        } catch (Exception e) {
            Bundle params = new Bundle();
            params.putString("error", AdAnalytics.truncate(e.getMessage()));
            AnalyticsTracker.logEventWithParams(context, "ox_sdk_error", params);
        }

        AppLovinSdk sdk = AppLovinSdk.getInstance(settings, context);

        sdk.setMediationProvider("max");
        sdk.initializeSdk(this::onSdkReady);
        // This runs right after initialization is requested, not in onSdkReady, so it does not
        // wait for the SDK to finish.
        applyDisabledAdUnitIds(context);
    }

    private void onSdkReady(AppLovinSdkConfiguration config) {
        // The state is set before the main-thread post, so a repeated initializeSdk call already
        // returns early while markInitialized is still pending.
        state = InitState.INITIALIZED;
        MediationRegistry.INSTANCE.setMediation(Mediation.MAX);
        new Handler(Looper.getMainLooper()).post(new InitCompleteRunnable());
    }
}
