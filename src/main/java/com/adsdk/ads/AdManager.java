package com.adsdk.ads;

import android.app.Activity;

/**
 * Base class for ad managers. Only INITIALIZED counts as initialized, and the change callbacks do
 * nothing unless overridden.
 */
public abstract class AdManager {
    public InitState state = InitState.NOT_INITIALIZED;

    public abstract void initialize(Activity activity);

    @Deprecated
    public void onDeprecatedChange(boolean deprecated) {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onReadyChanged(boolean ready) {
    }

    public void onErrorCode(int code) {
    }

    public void onErrorMessage(String message) {
    }

    public boolean isInitialized() {
        return this.state == InitState.INITIALIZED;
    }
}
