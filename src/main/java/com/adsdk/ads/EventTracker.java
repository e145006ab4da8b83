/*
 * Process-wide holder for an optional AdEventCallback that receives every event AdAnalytics sends
 * after its ban check. enabled and level are stored statically, but trackEvent does not consult
 * them.
 */
package com.adsdk.ads;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import com.adsdk.android.ads.AdEventCallback;

public final class EventTracker {
    public static final EventTracker instance = new EventTracker();
    public static boolean enabled;
    /**
     * Stays -1 until setLevel is called.
     */
    public static int level = -1;
    public static AdEventCallback callback;
    
    public final boolean isEnabled() {
        return enabled;
    }
    
    public final void setEnabled(boolean enabled) {
        EventTracker.enabled = enabled;
    }
    
    public final int getLevel() {
        return level;
    }
    
    public final void setLevel(int level) {
        EventTracker.level = level;
    }
    
    public final void setCallback(AdEventCallback callback) {
        EventTracker.callback = callback;
    }
    
    public final void trackEvent(String name, Bundle bundle) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Reads the callback into a local variable, so a concurrent setCallback(null) cannot clear
        // it between the check and the call.
        AdEventCallback currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.onTrackEvent(name, bundle);
        }
    }
}
