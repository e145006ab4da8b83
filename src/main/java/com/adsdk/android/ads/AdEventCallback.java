package com.adsdk.android.ads;

import android.os.Bundle;

/**
 * Receives every event the SDK tracks, so the app can forward it to its own analytics.
 */
public interface AdEventCallback {
    void onTrackEvent(String eventName, Bundle params);
}
