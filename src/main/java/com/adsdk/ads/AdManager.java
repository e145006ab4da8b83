package com.adsdk.ads;

import android.app.Activity;

/**
 * Base class for ad managers. Only INITIALIZED counts as initialized, and the setters do nothing
 * unless overridden.
 */
public abstract class AdManager {
    public InitState state = InitState.NOT_INITIALIZED;

    public abstract void showMediationDebugger(Activity activity);

    @Deprecated
    public void setHasUserConsent(boolean hasConsent) {
    }

    public void setMute(boolean mute) {
    }

    public void onReadyChanged(boolean ready) {
    }

    public void setCoreLevel(int coreLevel) {
    }

    public void setUserId(String userId) {
    }

    public boolean isInitialized() {
        return this.state == InitState.INITIALIZED;
    }
}
