// Stand-in for Amazon Publisher Services (APS), which is not served here. No bid is ever made:
// every ad request fails with "no fill".
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    private final List<DTBAdSize> sizes = new ArrayList<>();

    public void setSizes(DTBAdSize... adSizes) {
        sizes.clear();
        sizes.addAll(Arrays.asList(adSizes));
    }

    /** No bid: the callback hears "no fill" on the main thread. */
    public void loadAd(DTBAdCallback callback) {
        final AdError error = new AdError(AdError.ErrorCode.NO_FILL, "No fill.");
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(error));
    }
}
