/*
 * Native ad listener with two roles, chosen by kind. Kind 0 serves a NativeAdSlot: it tracks the
 * loading flag and load time, and on load it shows the ad in the activity recorded in the slot's
 * request. Any other kind serves a PooledNativeAd: failure drops the entry from the pool, while
 * success marks it loaded, runs the callers waiting in NativeAdPool, prunes pending indexes and
 * refills the pool.
 */
package app.ads;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.adsdk.android.ads.nativead.NativeAdListener;
import com.adsdk.android.ads.nativead.OxNativeAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import analytics.Analytics;
import kotlin.jvm.functions.Function0;
import app.lifecycle.CameraProviderCallable;

public final class NativeAdHandler extends NativeAdListener {
    /**
     * 0 means target is a NativeAdSlot; any other value means a PooledNativeAd (NativeAdPool
     * passes 1).
     */
    public final int kind;
    public final Object target;

    public NativeAdHandler(Object obj, int kind) {
        super();
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public void onAdClicked() {
        switch (this.kind) {
            case 0:
                NativeAdSlot nativeAdSlot = (NativeAdSlot) this.target;

                // Only the main slot logs analytics; other slots ignore the click.
                if (nativeAdSlot instanceof MainNativeSlot) {
                    Analytics.logEvent("ad_native_click");
                }

                break;
            default:
                super.onAdClicked();
                break;
        }
    }

    @Override
    public void onAdDisplayFailed(String errorMsg) {
        switch (this.kind) {
            case 0:
                NativeAdSlot nativeAdSlot = (NativeAdSlot) this.target;

                if (nativeAdSlot instanceof MainNativeSlot) {
                    Analytics.logEvent("ad_native_show_failed");
                }

                break;
            default:
                super.onAdDisplayFailed(errorMsg);
                break;
        }
    }

    @Override
    public final void onAdLoadFailed(String errorMsg) {
        switch (this.kind) {
            case 0:
                ((NativeAdSlot) this.target).loading = false;
                break;
            default:
                ConcurrentLinkedQueue concurrentLinkedQueue = NativeAdPool.pooledAds;
                PooledNativeAd pooledAd = (PooledNativeAd) this.target;
                synchronized (concurrentLinkedQueue) {
                    // Removed under the same queue lock that evictExpired and showInContainer
                    // hold, so the failed entry stops counting toward the cap and preload can
                    // create a replacement.
                    concurrentLinkedQueue.remove(pooledAd);
                }
                break;
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (this.kind) {
            case 0:
                ((NativeAdSlot) this.target).loading = false;
                ((NativeAdSlot) this.target).loadedAt = SystemClock.elapsedRealtime();

                // The request holds the activity and slot from the last
                // BaseAdActivity.setContentView that needed an ad; showing is skipped if that
                // activity is finishing.
                CameraProviderCallable request = ((NativeAdSlot) this.target).request;
                if (request != null) {
                    BaseAdActivity baseAdActivity = (BaseAdActivity) request.first;
                    if (!baseAdActivity.isFinishing()) {
                        ViewGroup adContainer = baseAdActivity.getAdContainer();
                        NativeAdSlot activeSlot = (MainNativeSlot) request.second;
                        Analytics.logEvent("ad_native_show_success");

                        OxNativeAd nativeAd = activeSlot.nativeAd;
                        if (nativeAd != null) {
                            nativeAd.showAd(adContainer);
                        }
                    }
                }
                break;
            default:
                AdState adState = AdState.LOADED;
                PooledNativeAd pooledNativeAd = (PooledNativeAd) this.target;
                // The state is set before the waiting callers run, so that their showInContainer
                // calls can pick this ad.
                pooledNativeAd.state = adState;
                // Iterate a copy: a waiting action may clear the list while it runs
                Iterator it = new ArrayList(NativeAdPool.waiting).iterator();
                while (it.hasNext()) {
                    ((Function0<?>) it.next()).invoke();
                }
                Iterator it2 = NativeAdPool.pendingIndexes.iterator();
                while (it2.hasNext()) {
                    int intValue = ((Number) it2.next()).intValue();
                    ArrayList arrayList = NativeAdPool.waiting;
                    // Indexes beyond the list's current size are skipped, for example after a
                    // waiting action has cleared the list.
                    if (intValue < arrayList.size()) {
                        arrayList.remove(intValue);
                    }
                }
                NativeAdPool.pendingIndexes.clear();
                // Refill runs after dispatch; a caller that took this ad leaves the pool below its
                // cap, so a new load starts.
                NativeAdPool.preload();
                break;
        }
    }
}
