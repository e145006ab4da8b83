package com.adsdk.android.ads.banner;

import com.adsdk.ads.AdCallback;

/**
 * The app's listener for this format: every hook is a no-op until overridden.
 */
public abstract class BannerAdListener extends AdCallback {

    public void onAdCollapsed() {
    }

    public void onAdExpanded() {
    }
}
