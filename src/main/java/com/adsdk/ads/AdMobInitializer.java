/*
 * Starts the Google Mobile Ads SDK and then always hands off to MaxSdkManager. initialize reads
 * and writes the inherited state field so that repeat calls are ignored. If the SDK already
 * reports READY, it marks itself initialized and starts Max at once. Otherwise it disables
 * mediation adapter initialization and calls MobileAds.initialize, whose completion callback sets
 * the state and starts Max. A single instance is created lazily with double-checked locking on the
 * volatile field.
 */
package com.adsdk.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Map;

public class AdMobInitializer extends AdManager {
    public static volatile AdMobInitializer instance;

    /**
     * The volatile field plus the second null check inside the lock ensure that concurrent first
     * callers share one instance.
     */
    public static AdMobInitializer getInstance() {
        if (instance == null) {
            synchronized (AdMobInitializer.class) {
                if (instance == null) {
                    instance = new AdMobInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the AdMob Ad Inspector. Errors are only logged.
     */
    @Override
    public void showMediationDebugger(Activity mainActivity) {
        MobileAds.openAdInspector(mainActivity, AdMobInitializer::logInspectorError);
    }

    public void initialize(@NonNull Context context) {
        // A call made while initialization is running, or after it has finished, returns here, so
        // a second call does not start another initialization.
        if (state == InitState.INITIALIZING || state == InitState.INITIALIZED) {
            return;
        }

        state = InitState.INITIALIZING;

        try {
            InitializationStatus initStatus = MobileAds.getInitializationStatus();
            if (initStatus != null) {
                @SuppressWarnings("ConstantConditions")
                AdapterStatus adapterStatus = initStatus.getAdapterStatusMap().get("com.google.android.gms.ads.MobileAds");
                AdapterStatus.State stateUninitialized = adapterStatus != null
                        ? adapterStatus.getInitializationState()
                        : null;
                // The constant is compared first, so a missing adapter entry gives a null state
                // and falls through to full initialization.
                if (AdapterStatus.State.READY == stateUninitialized) {
                    state = InitState.INITIALIZED;
                    MaxSdkManager.getInstance().initializeSdk(context);
                    return;
                }
            }
        } catch (Exception e) {
            // GMA initialization exception.
            e.printStackTrace();
        }

        // Adapter initialization has to be disabled before MobileAds.initialize runs for the
        // setting to apply to that initialization.
        MobileAds.disableMediationAdapterInitialization(context);

        MobileAds.initialize(context,
                initializationStatus -> onAdMobInitialized("AdMob", context, initializationStatus));
    }

    /**
     * A null error means the inspector opened without a problem. Reading the message is wrapped so
     * that logging can never throw from the SDK callback.
     */
    public static void logInspectorError(AdInspectorError error) {
        if (error != null) {
            try {
                AdLogger.debug("Admob debug openAdInspector error " + error.getMessage());
            } catch (Throwable t) {
                AdLogger.debug("Admob debug openAdInspector error " + t);
            }
        }
    }

    private void onAdMobInitialized(String type, Context context, InitializationStatus initializationStatus) {
        if (EventTracker.instance.isEnabled()) {
            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            for (String adapter : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(adapter);
                if (status != null) {
                    String.format("Adapter name: %s, Description: %s, Latency: %d, Sate: %s",
                            adapter, status.getDescription(), status.getLatency(), status.getInitializationState());
                }
            }
        }

        // The state is set and Max is started whatever each adapter reported.
        state = InitState.INITIALIZED;
        MaxSdkManager.getInstance().initializeSdk(context);
    }
}
