/*
 * Delivers a broadcast to one of several screens or helpers, chosen by the kind given at
 * construction, mostly so that they reload data after history or state changes. Kinds 0 to 3 each
 * cast the target to a fixed class, and any other kind treats it as a history list fragment.
 * Reloads are queued on the view model's executor instead of being done inside onReceive, and are
 * skipped when that view model is null.
 */
package app.businesscard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.click.DispatchRunnable;
import app.history.BatchScanFragment;
import app.history.HistoryDatabase;
import app.history.HistoryFragment;
import app.history.HistoryViewModel;
import app.history.HistoryViewModel2;
import broadcast.IntentObserver;
import kotlin.jvm.internal.Intrinsics;
import support.DeferredTask;
import state.StateTracker;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class EventReceiver extends BroadcastReceiver {
    /**
     * Values 0 to 3 select a dedicated branch and every other value falls to the history fragment
     * branch, so target must match the kind.
     */
    public final int kind;
    public final Object target;

    public EventReceiver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                AuthHistoryViewModel authHistoryViewModel = ((ItemSelector) this.target).viewModel;
                if (authHistoryViewModel != null) {
                    authHistoryViewModel.executor.execute(new TaskRunnable(authHistoryViewModel, 0));
                }
                return;
            case 1:
                // These checks throw if the context or intent is null, before the observer sees
                // the intent.
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                ((IntentObserver) this.target).onIntent(intent);
                return;
            case 2:
                ((StateTracker) this.target).update();
                return;
            case 3:
                BatchScanFragment batchScanFragment = (BatchScanFragment) this.target;
                // The batch title is read when the broadcast arrives and handed to the queued
                // reload.
                String currentBatchTitle = batchScanFragment.title;
                HistoryViewModel historyViewModel = batchScanFragment.viewModel;
                if (historyViewModel != null) {
                    historyViewModel.executor.execute(new DeferredTask(4, historyViewModel, currentBatchTitle));
                    return;
                }
                return;
            default:
                boolean z = false;
                HistoryFragment historyFragment = (HistoryFragment) this.target;
                historyFragment.getClass();
                // list is the same List object as items, so the edits below are what the queued
                // reload receives.
                List<String> list = historyFragment.items;
                if (intent != null) {
                    // A missing extra reads as 0, which matches no case, so only the reload runs.
                    // Types 1, 3 and 5 refill items from the database only when historyType is 0,
                    // 1 or 2 respectively.
                    switch (intent.getIntExtra("changed_type", 0)) {
                        case 1:
                            if (historyFragment.historyType == 0) {
                                z = true;
                            }
                            if (z) {
                                HistoryDatabase historyDatabase = HistoryDatabase.getInstance();
                                historyFragment.items.clear();
                                historyFragment.items.addAll(historyDatabase.getHistoryTypes());
                            }
                            break;
                        case 2:
                        case 4:
                        case 6:
                            // Types 2, 4 and 6 keep only items still in the fragment's current
                            // set; for example items [a, b] with set {b} become [b]. If none
                            // survive, the list is refilled with the whole set.
                            Set<String> itemsForType = historyFragment.getItemsForType();
                            Iterator<String> it = historyFragment.items.iterator();
                            while (it.hasNext()) {
                                if (!itemsForType.contains(it.next())) {
                                    it.remove();
                                }
                            }
                            if (historyFragment.items.isEmpty()) {
                                historyFragment.items.clear();
                                historyFragment.items.addAll(historyFragment.getItemsForType());
                                break;
                            }
                            break;
                        case 3:
                            if (1 == historyFragment.historyType) {
                                z = true;
                            }
                            if (z) {
                                HistoryDatabase historyDatabase2 = HistoryDatabase.getInstance();
                                historyFragment.items.clear();
                                historyFragment.items.addAll(historyDatabase2.getCreatedTypes());
                                break;
                            } else {
                                break;
                            }
                        case 5:
                            if (2 == historyFragment.historyType) {
                                z = true;
                            }
                            if (z) {
                                HistoryDatabase historyDatabase3 = HistoryDatabase.getInstance();
                                historyFragment.items.clear();
                                historyFragment.items.addAll(historyDatabase3.getFavoriteTypes());
                                break;
                            } else {
                                break;
                            }
                    }
                }
                // A null intent skips the list update but still reloads with the current search
                // query.
                String str = historyFragment.searchQuery;
                HistoryViewModel2 historyViewModel2 = historyFragment.viewModel;
                if (historyViewModel2 != null) {
                    historyViewModel2.executor.execute(new DispatchRunnable(historyViewModel2, list, str, 22));
                    return;
                }
                return;
        }
    }
}
