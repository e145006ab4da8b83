package app.businesscard;

import layout.LayoutTrace;

import compose.AccessibilityBridge;

import coroutines.Cancellable;
import coroutines.JobHandle;
import coroutines.TaskDispatcher;

import jobs.QueuedJob;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Trace;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests;
import com.facebook.appevents.codeless.CodelessMatcher;
import com.facebook.bolts.CancellationTokenSource;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import app.history.HistoryDatabase;

import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

/**
 * One Runnable class shared by many unrelated callers. kind picks the branch in run(), and target
 * must have the type that branch casts to, or run() throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    // Selects which action run() performs on target.
    public final int kind;
    public final Object target;

    // Creates the delegate worker and starts it once its constraints are met.
    private final void startDelegateWork() {
        ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintTrackingWorker, "this$0");
        // If the result future is already in the cancelled state, no delegate is created and no
        // result is set.
        if (constraintTrackingWorker.f.value instanceof futures.CancelledState) {
            return;
        }
        Object className = constraintTrackingWorker.getInputData().bb01jk.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
        String str = className instanceof String ? (String) className : null;
        androidx.work.i_2 logger = androidx.work.i_2.bb03jk();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(logger, "get()");
        // A missing, non-String or empty class name goes to the else branch: the message is logged
        // and f completes with a new d_2.
        if (str != null && str.length() != 0) {
            androidx.work.h_2 delegate = constraintTrackingWorker.getWorkerFactory().bb01jk(constraintTrackingWorker.getApplicationContext(), str, constraintTrackingWorker.c);
            constraintTrackingWorker.g = delegate;
            // The factory may return null. In that case f completes with d_2 and no constraint
            // watching starts.
            if (delegate == null) {
                String tag = tracking.TrackingLog.TAG;
                futures.ResultFuture future = constraintTrackingWorker.f;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(future, "future");
                future.set(new androidx.work.d_2());
                return;
            }
            engine.WorkRuntime workRuntime = engine.WorkRuntime.forContext(constraintTrackingWorker.getApplicationContext());
            storage.WorkSpecEntry workSpec = workRuntime.workDatabase.k().findById(constraintTrackingWorker.getId().toString());
            // If no work spec is stored for this worker's id, there is nothing to check
            // constraints against, so f completes with d_2.
            if (workSpec == null) {
                String tag = tracking.TrackingLog.TAG;
                futures.ResultFuture future = constraintTrackingWorker.f;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(future, "future");
                future.set(new androidx.work.d_2());
                return;
            }
            constraints.TrackerSet trackers = workRuntime.trackers;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(trackers, "workManagerImpl.trackers");
            monitor.ConstraintChecker constraintChecker = new monitor.ConstraintChecker(trackers);
            TaskDispatcher taskDispatcher = ((executors.WorkTaskExecutor) workRuntime.taskExecutor).taskDispatcher;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(taskDispatcher, "workManagerImpl.workTask…r.taskCoroutineDispatcher");
            JobHandle job = monitor.ConstraintWatcher.watch(constraintChecker, workSpec, taskDispatcher, constraintTrackingWorker);
            // Kind 13 cancels the watcher job. It is attached to f, so the watch ends whenever f
            // completes, including through the early returns below.
            Runnable taskRunnable = new TaskRunnable(job, 13);
            exec.SimpleExecutor simpleExecutor = new exec.SimpleExecutor(1);
            constraintTrackingWorker.f.addListener(taskRunnable, simpleExecutor);
            // Constraints are checked once here. If they are unmet now, f completes with e_2 and
            // the delegate is never started.
            if (!constraintChecker.areConstraintsMet(workSpec)) {
                String tag = tracking.TrackingLog.TAG;
                futures.ResultFuture future = constraintTrackingWorker.f;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(future, "future");
                future.set(new androidx.work.e_2());
                return;
            }
            String tag = tracking.TrackingLog.TAG;
            try {
                androidx.work.h_2 delegateWorker = constraintTrackingWorker.g;
                kotlin.jvm.internal.Intrinsics.checkNotNull(delegateWorker);
                concurrent.ObservableFuture startWork = delegateWorker.startWork();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(startWork, "delegate!!.startWork()");
                // The BoundRunnable runs on the background executor once the delegate's own future
                // completes.
                startWork.addListener(new bindings.BoundRunnable(9, constraintTrackingWorker, startWork), constraintTrackingWorker.getBackgroundExecutor());
            } catch (Throwable failure) {
                String failureTag = tracking.TrackingLog.TAG;
                // This is a failure while starting the delegate. Under lock d, flag e decides
                // whether f gets e_2 or d_2.
                synchronized (constraintTrackingWorker.d) {
                    if (constraintTrackingWorker.e) {
                        futures.ResultFuture future = constraintTrackingWorker.f;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(future, "future");
                        future.set(new androidx.work.e_2());
                    } else {
                        futures.ResultFuture future = constraintTrackingWorker.f;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(future, "future");
                        future.set(new androidx.work.d_2());
                    }
                }
            }
        } else {
            logger.bb01jk(tracking.TrackingLog.TAG, "No worker to delegate to.");
            futures.ResultFuture future = constraintTrackingWorker.f;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(future, "future");
            future.set(new androidx.work.d_2());
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Loop index, used only by kind 1.
        int i = 0;
        switch (this.kind) {
            case 0:
                AuthHistoryViewModel authHistoryViewModel = (AuthHistoryViewModel) this.target;
                authHistoryViewModel.getClass();
                HistoryDatabase historyDatabase = HistoryDatabase.getInstance();
                historyDatabase.getClass();
                ArrayList records = new ArrayList();
                SQLiteDatabase readableDatabase = historyDatabase.dbHelper.getReadableDatabase();
                try {
                    // Selects only rows with is_new_authentication = 1, newest timestamp first.
                    Cursor cursor = readableDatabase.query("history", HistoryDatabase.historyColumns, "is_new_authentication = ? ", new String[]{"1"}, null, null, "timestamp DESC");
                    if (cursor != null) {
                        try {
                            while (cursor.moveToNext()) {
                                records.add(HistoryDatabase.readHistoryRecord(cursor));
                            }
                        } catch (Throwable readFailure) {
                            try {
                                cursor.close();
                            } catch (Throwable closeFailure) {
                                readFailure.addSuppressed(closeFailure);
                            }
                            throw readFailure;
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                MutableLiveData historyData = authHistoryViewModel.historyData;
                // historyData is updated only when the new list differs by element equality from
                // its current value.
                if (!records.equals(historyData.getValue())) {
                    historyData.postValue(records);
                }
                return;
            case 1:
                TabLayoutOwner tabLayoutOwner = (TabLayoutOwner) this.target;
                TabLayout tabLayout = tabLayoutOwner.tabLayout;
                while (i < tabLayout.getTabCount()) {
                    tabs.TabEntry tab = tabLayout.bb08jk(i);
                    if (tab != null) {
                        View tabView = tab.view;
                        if (tabView != null) {
                            ViewGroup.LayoutParams layoutParams = tabView.getLayoutParams();
                            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so each tab view is sized
                            // to its content.
                            layoutParams.width = -2;
                            tab.view.setLayoutParams(layoutParams);
                        }
                    }
                    i++;
                }
                return;
            case 2:
                sheets.SettleTracker settleTracker = (sheets.SettleTracker) this.target;
                // pending is cleared before any branch, including the path that returns without
                // acting.
                settleTracker.pending = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTracker.behavior;
                drag.DragTracker dragTracker = sideSheetBehavior.k;
                // While the drag tracker keeps settling, continueSettling is called again with the
                // same target state. Otherwise n is applied only when j is 2.
                if (dragTracker != null && dragTracker.keepSettling()) {
                    settleTracker.continueSettling(settleTracker.targetState);
                    return;
                } else if (sideSheetBehavior.j == 2) {
                    sideSheetBehavior.n(settleTracker.targetState);
                    return;
                } else {
                    return;
                }
            case 3:
                preview.SurfaceViewProvider surfaceViewProvider = (preview.SurfaceViewProvider) this.target;
                Releasable releasable = surfaceViewProvider.releaseCallback;
                if (releasable != null) {
                    releasable.release();
                    // The callback is cleared after the call, so each stored callback is released
                    // at most once.
                    surfaceViewProvider.releaseCallback = null;
                    return;
                }
                return;
            case 4:
                ((textfield.ClearableEditHolder) this.target).setClearIconVisible(true);
                return;
            case 5:
                textfield.ActionHolder actionHolder = (textfield.ActionHolder) this.target;
                boolean isPopupShowing = actionHolder.autoCompleteView.isPopupShowing();
                actionHolder.updateDropdownIcon(isPopupShowing);
                // popupShowing records the state just applied to the dropdown icon.
                actionHolder.popupShowing = isPopupShowing;
                return;
            case 6:
                ((TextInputLayout) this.target).f.requestLayout();
                return;
            case 7:
                compose.ComposeHostView composeHostView = (compose.ComposeHostView) this.target;
                // The flag is cleared before the check, so it stays false even when the exception
                // below is thrown.
                composeHostView.hoverExitPending = false;
                MotionEvent motionEvent = composeHostView.lastHoverEvent;
                kotlin.jvm.internal.Intrinsics.checkNotNull(motionEvent);
                // 10 is MotionEvent.ACTION_HOVER_EXIT. Any other stored action throws
                // IllegalStateException.
                if (motionEvent.getActionMasked() == 10) {
                    composeHostView.handleHoverExit(motionEvent);
                    return;
                }
                throw new IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.".toString());
            case 8:
                ((functions.NoArgFunction) this.target).invoke();
                return;
            case 9:
                AccessibilityBridge accessibilityBridge = (AccessibilityBridge) this.target;
                // Each trace section is ended in finally, so sections stay balanced even if layout
                // or the semantics check throws.
                Trace.beginSection("measureAndLayout");
                try {
                    int level = LayoutTrace.level;
                    accessibilityBridge.hostView.measureAndLayout(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("checkForSemanticsChanges");
                try {
                    accessibilityBridge.checkForSemanticsChanges();
                } finally {
                    Trace.endSection();
                }
                // Reached only if both steps return normally. An exception leaves the flag set.
                accessibilityBridge.semanticsCheckPending = false;
                return;
            case 10:
                scheduling.RequestScheduler requestScheduler = (scheduling.RequestScheduler) this.target;
                requestScheduler.getClass();
                ((queue.WorkQueue) requestScheduler.dispatcher).enqueue(new CallbackRouter(requestScheduler, 12));
                return;
            case 11:
                loader.FontMetadataLoader fontMetadataLoader = (loader.FontMetadataLoader) this.target;
                // With no callback registered, no fetch happens at all.
                synchronized (fontMetadataLoader.lock) {
                    if (fontMetadataLoader.callback == null) {
                        return;
                    }
                }
                try {
                    fonts.FontResult fontResult = fontMetadataLoader.fetchFonts();
                    int resultCode = fontResult.resultCode;
                    if (resultCode == 2) {
                        synchronized (fontMetadataLoader.lock) {
                        }
                    }
                    // Any non-zero result code is thrown here, caught below and reported through
                    // onFailed, not propagated.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    storage.EmojiMetadata metadata;
                    try {
                        int traceLevel = tracing.TraceHelper.level;
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        viewutil.ViewHelper viewHelper = fontMetadataLoader.viewHelper;
                        Context context = fontMetadataLoader.context;
                        viewHelper.getClass();
                        Typeface typeface = fontcompat.TypefaceFactory.impl.createFromFonts(context, new fonts.FontResult[]{fontResult}, 0);
                        MappedByteBuffer buffer = util.SizeUtils.mapFile(fontMetadataLoader.context, fontResult.uri);
                        // A null mapped buffer or a null typeface fails the load through the same
                        // onFailed path.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        // Each catch ends its own trace section before rethrowing. On success,
                        // both sections are ended by the endSection calls after the blocks.
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new storage.EmojiMetadata(typeface, emoji.MetadataReader.read(buffer));
                        } catch (Throwable createFailure) {
                            int createTraceLevel = tracing.TraceHelper.level;
                            Trace.endSection();
                            throw createFailure;
                        }
                        Trace.endSection();
                    } catch (Throwable buildFailure) {
                        int buildTraceLevel = tracing.TraceHelper.level;
                        Trace.endSection();
                        throw buildFailure;
                    }
                    Trace.endSection();
                    // The callback is read again under the lock. If it is null by now, the
                    // metadata is dropped, but cleanUp still runs.
                    synchronized (fontMetadataLoader.lock) {
                        callbacks.LoaderCallback loaderCallback = fontMetadataLoader.callback;
                        if (loaderCallback != null) {
                            loaderCallback.onLoaded(metadata);
                        }
                    }
                    fontMetadataLoader.cleanUp();
                } catch (Throwable loadFailure) {
                    synchronized (fontMetadataLoader.lock) {
                        callbacks.LoaderCallback failedCallback = fontMetadataLoader.callback;
                        if (failedCallback != null) {
                            failedCallback.onFailed(loadFailure);
                        }
                    }
                    fontMetadataLoader.cleanUp();
                }
                return;
            case 12:
                startDelegateWork();
                return;
            case 13:
                ((Cancellable) this.target).cancel(null);
                return;
            case 14:
                deferred.DeferredTask.runDeferred((deferred.DeferredTask) this.target);
                return;
            case 15:
                com.adsdk.a.o_2.b((com.adsdk.a.o_2.g_2) this.target);
                return;
            case 16:
                streams.StreamUtils.consumeStream((InputStream) this.target);
                return;
            case 17:
                ((QueuedJob) this.target).runJob();
                return;
            case 19:
                CoroutineWorker coroutineWorker = (CoroutineWorker) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coroutineWorker, "this$0");
                // Cancellation is passed from d to c only when d holds the cancelled state. Any
                // other completion does nothing here.
                if (coroutineWorker.d.value instanceof futures.CancelledState) {
                    coroutineWorker.c.cancel(null);
                    return;
                }
                return;
            case 20:
                handlers.OneShotAction oneShotAction = (handlers.OneShotAction) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oneShotAction, "this$0");
                Runnable runnable = oneShotAction.action;
                if (runnable != null) {
                    runnable.run();
                    // action is cleared only after it returns, so a later run() does nothing. If
                    // action throws, it is kept.
                    oneShotAction.action = null;
                    return;
                }
                return;
            case 21:
                handlers.ScheduledCallback.fire((handlers.ScheduledCallback) this.target);
                return;
            case 22:
                com.applovin.exoplayer2.a.a_2.n((com.applovin.exoplayer2.a.a_2) this.target);
                return;
            case 23:
                com.applovin.exoplayer2.m.a.i_2.bb01jk((com.applovin.exoplayer2.m.a.i_2) this.target);
                return;
            case 24:
                com.applovin.exoplayer2.ui.d_2.bb02jk((com.applovin.exoplayer2.ui.d_2) this.target);
                return;
            case 25:
                AppEventQueue.bb03jk((FlushReason) this.target);
                return;
            case 26:
                UserDataStore.bb02jk((Bundle) this.target);
                return;
            case 27:
                AppEventsConversionsAPITransformerWebRequests.bb01jk((GraphRequest) this.target);
                return;
            case 28:
                CodelessMatcher.bb01jk((CodelessMatcher) this.target);
                return;
            default:
                CancellationTokenSource.bb01jk((CancellationTokenSource) this.target);
                return;
        }
    }

    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
