package com.adsdk.android.ads.openads;

import com.adsdk.ads.AdCallback;

/**
 * The app's listener for this format: every hook is a no-op until overridden.
 */
public abstract class OpenAdsListener extends AdCallback {
}
