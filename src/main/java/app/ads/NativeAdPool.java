/*
 * Static pool of preloaded native ads shared by all screens. preload evicts expired entries and
 * starts one load when the queue is under the cap. showInContainer hands out the first ready,
 * loaded entry, marks it consumed and refills. NativeAdHandler with kind 1 marks entries loaded,
 * or removes them on failure. The queue is iterated while synchronized on itself.
 */
package app.ads;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.adsdk.android.ads.nativead.OxNativeAd;
import com.adsdk.android.ads.nativead.ViewBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import qrcodereader.scanner.barcode.qr.QrScanApplication;
import qrcodereader.scanner.barcode.qr.R;

/**
 * Static pool of preloaded native ads, capped at adCount entries and aged out after maxAgeMillis.
 * Callers that find no ad register in waiting and are run when a pooled ad loads.
 */
public abstract class NativeAdPool {
    public static final long maxAgeMillis;
    public static final int adCount;
    public static final ConcurrentLinkedQueue pooledAds;
    public static final LinkedList consumed;
    public static final ArrayList waiting;
    /**
     * Indexes into waiting that NativeAdHandler removes after dispatch and then clears.
     */
    public static final LinkedHashSet pendingIndexes;

    static {
        // Pooled ads expire one hour after creation
        maxAgeMillis = TimeUnit.HOURS.toMillis(1);
        adCount = 1;
        pooledAds = new ConcurrentLinkedQueue();
        consumed = new LinkedList();
        waiting = new ArrayList();
        pendingIndexes = new LinkedHashSet();
        // There are two calls, but with a cap of 1 the second returns at once because the first
        // entry is already queued.
        for (int i = 0; i < 2; i++) {
            preload();
        }
    }

    public static void evictExpired() {
        ConcurrentLinkedQueue concurrentLinkedQueue = pooledAds;
        if (concurrentLinkedQueue.isEmpty()) {
            return;
        }
        
        synchronized (concurrentLinkedQueue) {
            Iterator it = concurrentLinkedQueue.iterator();
            while (it.hasNext()) {
                PooledNativeAd pooledAd = (PooledNativeAd) it.next();
                // Age counts from creation, not from load, so entries that are still loading are
                // evicted too once they reach an hour.
                if (!(SystemClock.elapsedRealtime() - pooledAd.createdAt < maxAgeMillis)) {
                    it.remove();
                    // A failing destroy does not stop the remaining entries from being evicted.
                    try {
                        pooledAd.nativeAd.destroyAd();
                    } catch (Exception unused) {
                    }
                }
            }
        }
    }

    public static void preload() {
        evictExpired();
        ConcurrentLinkedQueue concurrentLinkedQueue = pooledAds;
        // The cap counts loading and loaded entries alike, so with adCount 1 at most one ad is
        // queued.
        if (concurrentLinkedQueue.size() >= adCount) {
            return;
        }
        
        Context context = QrScanApplication.instance;
        OxNativeAd oxNativeAd = new OxNativeAd(context, context.getResources().getString(R.string.native_ad));
        PooledNativeAd pooledAd = new PooledNativeAd(oxNativeAd);
        // The entry is queued before loadAd so that it counts toward the cap and the kind-1
        // handler can remove it on failure.
        concurrentLinkedQueue.add(pooledAd);
        oxNativeAd.setAdListener(new NativeAdHandler(pooledAd, 1));
        oxNativeAd.loadAd();
    }

    public static boolean showInContainer(ViewGroup viewGroup, String str, DeferredAction deferredAction) {
        evictExpired();
        
        PooledNativeAd nextAd = null;
        ConcurrentLinkedQueue concurrentLinkedQueue = pooledAds;
        synchronized (concurrentLinkedQueue) {
            Iterator it = concurrentLinkedQueue.iterator();
            while (it.hasNext()) {
                PooledNativeAd pooledAd = (PooledNativeAd) it.next();
                // An entry qualifies only if the SDK reports it ready, the handler has marked it
                // LOADED, and it is under an hour old.
                if (pooledAd.nativeAd.isReady() && pooledAd.state == AdState.LOADED && SystemClock.elapsedRealtime() - pooledAd.createdAt < maxAgeMillis) {
                    pooledAds.remove(pooledAd);
                    nextAd = pooledAd;
                    break;
                }
            }
        }
        
        boolean hasAd = false;
        if (nextAd != null) {
            nextAd.state = AdState.CONSUME;
            // The entry is marked CONSUME and taken out of pooledAds, so this method never hands
            // it out twice.
            consumed.add(nextAd);
            OxNativeAd ad = nextAd.nativeAd;
            ad.setViewBinder(new ViewBinder.Builder().setLayoutId(R.layout.include_native_ad).setIconId(R.id.icon).setActionId(R.id.callTo).setTitleId(R.id.title).setBodyId(R.id.body).setOptionViewId(R.id.mainOptionView).setMediaId(R.id.media).build());
            viewGroup.removeAllViews();
            viewGroup.setVisibility(0);
            ad.showAd(viewGroup, str);
            hasAd = true;
        } else {
            // With no ad, the container is hidden and the caller's action is queued once; passing
            // the same action object twice adds one entry.
            viewGroup.setVisibility(8);
            if (deferredAction != null) {
                ArrayList arrayList = waiting;
                if (!arrayList.contains(deferredAction)) {
                    arrayList.add(deferredAction);
                }
            }
        }
        // Refills in both branches: after a handout the queue drops below the cap, so a new ad
        // starts loading.
        preload();
        return hasAd;
    }
}
