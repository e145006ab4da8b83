package app.ads;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import analytics.Analytics;
import coroutines.Launcher;
import coroutines.Scope;
import function.Action;
import guide.ScrollToNextPageTask;
import pager.PageScroller;
import pager.PageState;
import presenter.GuidePresenter;
import qrcodereader.scanner.barcode.qr.R;

/**
 * Action with two behaviours picked by kind. Kind 0 shows a native ad once the pool has one, and
 * any other kind advances a guide pager.
 */
public final class DeferredAction implements Action {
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
                // The waiting list is cleared first, so this action is not run again on later
                // loads.
                arrayList.clear();
                NativeAdPool.pendingIndexes.clear();
                // If the shimmer animation was started, its view is hidden and the animation is
                // stopped before the ad is shown.
                if (activity.animator != null) {
                    ((View) this.callback).setVisibility(8);
                    activity.animator.cancel();
                }
                String nativeAdUnit = activity.getString(R.string.native_ad);
                // No callback is passed here, so a miss is not queued again.
                NativeAdPool.showInContainer((ViewGroup) this.owner, nativeAdUnit, null);
                return GuidePresenter.INSTANCE;
            default:
                PageState pageState = (PageState) this.source;
                int currentItem = pageState.currentPage();
                // On the last page the callback runs instead of a scroll.
                if (currentItem == pageState.pageCount() - 1) {
                    ((Action) this.callback).invoke();
                } else {
                    ScrollToNextPageTask scrollTask = new ScrollToNextPageTask((PageScroller) pageState, null);
                    Launcher.launch((Scope) this.owner, null, 0, scrollTask, 3);
                }
                // Analytics is logged only for the first two pages.
                if (currentItem == 0) {
                    Analytics.logEvent("guide_page_one_next");
                } else if (currentItem == 1) {
                    Analytics.logEvent("guide_page_two_next");
                }
                return GuidePresenter.INSTANCE;
        }
    }
}
