/*
 * Adapts the Amazon DTB ad callback to TrackerDebug.ApsLoadListener by passing the DTBAdResponse
 * or AdError through unchanged, and does nothing when the listener is null.
 * TrackerDebug.loadBanner creates one for each banner request.
 */
package com.adsdk.ads;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdResponse;

//banner callback
 public class BannerCallback implements DTBAdCallback {
 private final TrackerDebug.ApsLoadListener listener;

 public BannerCallback(TrackerDebug.ApsLoadListener listener) {
     this.listener = listener;
 }

 @Override
 public void onFailure(@NonNull AdError adError) {
     if (listener != null) {
         listener.onFailure(adError);
     }
 }

 @Override
 public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
     if (listener != null) {
         listener.onSuccess(dtbAdResponse);
     }
 }
}
