/*
 * Callback the ad SDK calls when its initialization completes; it carries no result.
 */
package com.adsdk.android.ads;

public interface OnSdkInitializationListener {
    void onInitializationComplete();
}
