/*
 * Base activity that shows a pooled native ad in its layout. When the pool has no ready ad, it
 * falls back to a shimmer placeholder and a queued retry.
 */
package app.ads;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import base.AdvancedBaseActivity;
import qrcodereader.scanner.barcode.qr.R;

public abstract class NativeAdActivity extends AdvancedBaseActivity {
    public ObjectAnimator animator;

    public final void loadNativeAd() {
        ViewGroup container = (ViewGroup) findViewById(R.id.nativeAdViewLayout);
        View shimmerLayout = findViewById(R.id.shimmerAdViewLayout);

        ArrayList arrayList = NativeAdPool.waiting;
        arrayList.clear();
        NativeAdPool.pendingIndexes.clear();

        // The kind-0 DeferredAction is queued in NativeAdPool.waiting and runs again when a pooled
        // ad loads.
        boolean isAdShowed = NativeAdPool.showInContainer(container, getString(R.string.native_ad), new DeferredAction(this, shimmerLayout, container, 0));
        if (!isAdShowed) {
            shimmerLayout.setVisibility(0);

            // Posts a task to run later on the UI thread through that child view.
            shimmerLayout.findViewById(2131362287).post(new com.facebook.bolts.aaa06(this, 10));
        }
    }
}
