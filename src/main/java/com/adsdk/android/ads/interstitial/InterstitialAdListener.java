package com.adsdk.android.ads.interstitial;

import com.adsdk.ads.AdCallback;

/**
 * The app's listener for this format: every hook is a no-op until overridden.
 */
public abstract class InterstitialAdListener extends AdCallback {
}
