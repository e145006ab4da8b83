/*
 * Static public entry point of the SDK. Most settings are forwarded to the AdManager that
 * OxAdSdkManager returns as the current adapter, looked up again on every call rather than cached.
 * Event, debug and value calls go to EventTracker, AdAnalytics and AdValueCalculator. initialize
 * sets up OxConfig with the context before starting the manager, so the config is ready when the
 * manager begins.
 */
package com.adsdk.android.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.adsdk.ads.AdAnalytics;
import com.adsdk.ads.AdLogger;
import com.adsdk.ads.AdManager;
import com.adsdk.ads.AdValueCalculator;
import com.adsdk.ads.CoreLevelManager;
import com.adsdk.ads.EventTracker;
import com.adsdk.ads.OxAdSdkManager;
import com.adsdk.ads.TrackerDebug;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.OxConfig;
import com.adsdk.android.ads.events.EventType;

public class OxAdSdk {
    private static AdManager currentAdManager() {
        return OxAdSdkManager.INSTANCE.getCurrentAdapter();
    }

    public static void initialize(Context context, OnSdkInitializationListener initializationListener) {
        // Uses core level 0 when none is given.
        initialize(context, 0, initializationListener);
    }

    public static void initialize(Context context, int coreLevel, OnSdkInitializationListener initializationListener) {
        OxConfig.INSTANCE.initialize(context);
        // The listener and core level go to the manager only after OxConfig holds the context.
        OxAdSdkManager.INSTANCE.initialize(coreLevel, initializationListener);
    }

    public static String getSdkVersion() {
        // Returns a fixed build string and does not ask any adapter.
        return "OxSdk-Core 1.2.0.0-RC15-202411211630-SNAPSHOT";
    }

    public static Mediation getMediation() {
        return OxAdSdkManager.INSTANCE.getMediation();
    }

    public static void setMute(boolean mute) {
        currentAdManager().setMute(mute);
    }

    @Deprecated
    public static void setHasUserConsent(boolean isSubject) {
        currentAdManager().setHasUserConsent(isSubject);
    }

    public static void setUserId(String userId) {
        currentAdManager().setUserId(userId);
    }

    public static void setCoreLevel(int coreLevel) {
        // The current adapter is given the level first, then CoreLevelManager, so both hold the
        // same value.
        currentAdManager().setCoreLevel(coreLevel);
        CoreLevelManager.getInstance().setCoreLevel(coreLevel);
    }

    public static void showMediationDebugger(Activity activity) {
        currentAdManager().showMediationDebugger(activity);
    }

    public static boolean isSdkInitialed() {
        return OxAdSdkManager.INSTANCE.isInitialized();
    }

    public static void setAdEventCallback(AdEventCallback adEventCallback) {
        EventTracker.instance.setCallback(adEventCallback);
    }

    public static void setDayCountSinceInstall(int day) {
        // The day count is stored through EventTracker's setLevel.
        EventTracker.instance.setLevel(day);
    }

    public static void onRemoteConfigFetchCompleted() {
        OxAdSdkManager.INSTANCE.applyRemoteConfig();
    }

    public static void enableDebug(boolean enable) {
        // One flag switches three things: event tracking, logger debug output and tracker debug
        // mode. isDebugEnabled reads only the first.
        EventTracker.instance.setEnabled(enable);
        AdLogger.setDebugEnabled(enable);
        TrackerDebug.setDebugMode(enable);
    }

    public static boolean isDebugEnabled() {
        return EventTracker.instance.isEnabled();
    }

    public static void trackEvent(String eventName, Bundle params) {
        AdAnalytics.logSdkEvent(eventName, params);
    }

    public static void trackCustomEvent(EventType eventType, String eventName, Bundle params) {
        AdAnalytics.handleCustomEvent(eventType, eventName, params);
    }

    public static void switchMediation(Mediation mediation) {
        // Only the manager's choice changes here; later calls reach the new adapter because
        // currentAdManager looks it up each time.
        OxAdSdkManager.INSTANCE.setMediation(mediation);
    }

    public static int getFrequencyOfEvent(int eventType) {
        return AdAnalytics.getEventFrequency(eventType);
    }

    public static double getLtAdValue() {
        return AdValueCalculator.getLtAdValue();
    }
}
