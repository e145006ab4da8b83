/*
 * Base listener for ad lifecycle events; every hook is an empty no-op, so a subclass overrides
 * only the events it needs.
 */
package com.adsdk.ads;

public abstract class AdCallback {

    public AdCallback() {
    }

    public void onAdLoaded() {
    }

    public void onAdLoadFailed(String error) {
    }

    public void onAdDisplayed() {
    }

    public void onAdDisplayFailed(String error) {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
