// Stand-in for AdMob's MediationNativeAdCallback (AdMob is not served): the video-complete report.
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdCallback {
    void onVideoComplete();
}
