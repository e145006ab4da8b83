// Stand-in for Amazon Publisher Services (APS), which is not served here. No bid is ever made:
// every ad request fails with "no fill".
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse dtbAdResponse);
}
