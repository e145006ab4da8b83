/*
 * State for one native ad slot, read and written by BaseAdActivity and NativeAdHandler.
 */
package app.ads;

import app.lifecycle.CameraProviderCallable;

import com.adsdk.android.ads.nativead.OxNativeAd;

public abstract class NativeAdSlot {
    public OxNativeAd nativeAd;
    public volatile boolean loading;
    public long loadedAt;
    public CameraProviderCallable request;
}
