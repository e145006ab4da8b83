/*
 * Pool entry that pairs a native ad with its state and creation time; NativeAdPool uses the
 * creation time for its one-hour expiry.
 */
package app.ads;

import android.os.SystemClock;

import com.adsdk.android.ads.nativead.OxNativeAd;

public final class PooledNativeAd {
    public final OxNativeAd nativeAd;
    public AdState state;
    public final long createdAt;

    public PooledNativeAd(OxNativeAd oxNativeAd) {
        AdState adState = AdState.LOADING;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        this.nativeAd = oxNativeAd;
        this.state = adState;
        this.createdAt = elapsedRealtime;
    }
}
