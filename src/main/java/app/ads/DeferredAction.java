/*
 * Deferred callback, invoked as a Function0, whose behaviour depends on kind. Kind 0 is the
 * native-ad retry that NativeAdActivity queues and NativeAdHandler runs when a pooled ad loads.
 * Any other kind advances an onboarding pager.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import androidx.compose.foundation.pager.PagerState;

import analytics.Analytics;
import guide.ScrollToNextPageTask;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import qrcodereader.scanner.barcode.qr.R;

public final class DeferredAction implements Function0<Object> {
    /**
     * The value 0 selects the native-ad branch; every other value selects the pager branch.
     */
    public final int kind;
    public final Object source;
    public final Object callback;
    public final Object owner;

    public DeferredAction(Object source, Object callback, Object owner, int kind) {
        this.kind = kind;
        this.source = source;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                NativeAdActivity activity = (NativeAdActivity) this.source;
                ArrayList arrayList = NativeAdPool.waiting;
                // Empties the shared waiting list and pending indexes, so this action is not left
                // registered after it runs.
                arrayList.clear();
                NativeAdPool.pendingIndexes.clear();
                // The shimmer is hidden and its animation stopped only when an animator was
                // started.
                if (activity.animator != null) {
                    ((View) this.callback).setVisibility(8);
                    activity.animator.cancel();
                }
                String nativeAdUnit = activity.getString(R.string.native_ad);
                // Passing null means that, if no ad is ready again, the container simply stays
                // hidden and nothing is queued again.
                NativeAdPool.showInContainer((ViewGroup) this.owner, nativeAdUnit, null);
                return Unit.INSTANCE;
            default:
                PagerState pageState = (PagerState) this.source;
                int currentItem = pageState.getCurrentPage();
                // On the last page the finishing callback runs; on any other page a coroutine in
                // the owner scope scrolls one page forward. For example, with 3 pages, page index
                // 2 finishes.
                if (currentItem == pageState.getPageCount() - 1) {
                    ((Function0<?>) this.callback).invoke();
                } else {
                    ScrollToNextPageTask scrollTask = new ScrollToNextPageTask(pageState, null);
                    BuildersKt.launch((CoroutineScope) this.owner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, scrollTask);
                }
                // This uses the index read before scrolling, so it logs the page being left.
                if (currentItem == 0) {
                    Analytics.logEvent("guide_page_one_next");
                } else if (currentItem == 1) {
                    Analytics.logEvent("guide_page_two_next");
                }
                return Unit.INSTANCE;
        }
    }
}
