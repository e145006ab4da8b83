package com.adsdk.ads;

/**
 * Adds show and dismiss notifications to Hideable's availability callback.
 */
public interface AutoRefreshable extends Hideable {

    void onAdShown();

    void onAdDismissed();

}
