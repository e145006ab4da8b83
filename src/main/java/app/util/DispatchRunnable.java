/*
 * Packs a deferred action into a Runnable: the constructor stores an integer kind plus a target
 * and an argument, and run switches on kind to cast both objects to the types that branch expects,
 * then makes one call or a short sequence of calls. The fields are final and no branch writes
 * them, so an instance can be posted to an executor or handler and run later on whatever thread
 * picks it up. Any kind above 28, and any negative kind, falls through to the default branch.
 */
package app.util;

import app.businesscard.Releasable;

import dispatch.BackCallback;
import dispatch.BackDispatcher;

import app.notification.DispatchHolder;

import preview.PreviewRequestHolder;
import preview.SurfaceViewImpl;
import preview.SurfaceViewProvider;

import worker.FutureHolder;
import worker.SessionToken;

import scheduling.TokenDispatcher;

import future.PendingFuture;

import kotlin.jvm.internal.Intrinsics;

import listeners.Listener;

import events.EventSource;

import tasks.ForegroundTask;
import tasks.SerialExecutor;

import concurrent.CancelledState;
import concurrent.SettableFuture;

import logs.LogTags;

import androidx.camera.core.Logger;

import camera.SurfaceRequest;

import com.adsdk.ads.AdmobInterstitialAd;
import com.adsdk.ads.AdmobOpenAd;
import com.adsdk.ads.BaseAdHelper;
import com.adsdk.ads.DefaultInterstitialAd;
import com.adsdk.ads.RewardedAdWrapper;

import com.applovin.exoplayer2.l.w_2;
import com.applovin.exoplayer2.m.n_2;
import com.applovin.exoplayer2.m.o_2;
import com.applovin.mediation.adapters.ApplovinNativeInterstitialActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.ProgressOutputStream;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Size;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.window.layout.s_2;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import java.util.ArrayList;
import java.util.List;

public final class DispatchRunnable implements Runnable
{
	/**
	 * Chooses the branch in run and must match the concrete types of target and argument, since
	 * those types are checked only by the casts when run executes.
	 */
	public final int kind;
    public final Object target;
	public final Object argument;

    /**
     * Parameter order is kind, target, argument; nothing is validated here, so a mismatched
     * pairing surfaces only later, as a ClassCastException inside run.
     */
    public DispatchRunnable(int kind, Object target, Object argument)
	{
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}
	

	@Override
	public final void run(){
		switch (kind){
			case 0:{
				((ColorMath) target).applyTypeface((Typeface) argument);
				return;
				}
				case 1: {
					((PreviewView) ((DispatchHolder) target).target).j.bindPreviewSurface((SurfaceRequest) argument);
					return;
				}

			// release() is called before the new request is stored, so whatever it tears down
			// belongs to the previous request; surfaceReady is then cleared for the new one.
			case 2:{SurfaceViewImpl surfaceViewImpl = ((SurfaceViewProvider) target).impl;
				surfaceViewImpl.release();
				SurfaceRequest surfaceRequest = (SurfaceRequest) argument;
				surfaceViewImpl.surfaceRequest = surfaceRequest;
				Size resolution = surfaceRequest.resolution;
				surfaceViewImpl.size = resolution;
				surfaceViewImpl.surfaceReady = false;
				// The holder size is forced only when hasSurface reports false; for example a
				// 1920x1080 request leads to setFixedSize(1920, 1080).
				if (!surfaceViewImpl.hasSurface()) {
					Logger.d("SurfaceViewImpl", "Set the surface holder size to the request resolution.");
					surfaceViewImpl.previewSurface.surfaceView.getHolder().setFixedSize(resolution.getWidth(), resolution.getHeight());
				}
				return;}
			case 3:{PreviewRequestHolder holder = (PreviewRequestHolder) target;
				SurfaceRequest currentRequest = holder.request;
				// The request and callback are cleared only if the held request is this very
				// object, compared by identity, so a newer request that replaced it is kept; the
				// releasable below is released and nulled in either case.
				if (currentRequest != null && currentRequest == (SurfaceRequest) argument) {
					holder.request = null;
					holder.surfaceCallback = null;
				}
				Releasable releasable = holder.releasable;
				if (releasable != null) {
					releasable.release();
					holder.releasable = null;
				}
				return;}
			case 4: {
				FutureHolder fHolder = (FutureHolder) target;
				PendingFuture future = (PendingFuture) argument;
				// Propagates cancellation one way: if the holder's state already holds a
				// CancelledState, the pending future is cancelled with interruption allowed;
				// otherwise nothing happens.
				if (fHolder.state.value instanceof CancelledState) {
					future.cancel(true);
				}
				return;
			}
			case 5: {
				TokenDispatcher tokenDispatcher = (TokenDispatcher) target;
				// These Intrinsics checks throw at once if the target or the token is null, before
				// anything is dispatched.
				Intrinsics.checkNotNullParameter(tokenDispatcher, "this$0");
				SessionToken token = (SessionToken) argument;
				Intrinsics.checkNotNullParameter(token, "$token");
				tokenDispatcher.handler.dispatch(token, 3);
				return;
			}
			case 6: {
				int ignored = JobInfoSchedulerService.c;
				((JobInfoSchedulerService) target).jobFinished((JobParameters) argument, false);
				return;
			}
			case 7: {
				List<Listener> listeners = (List<Listener>) target;
				Intrinsics.checkNotNullParameter(listeners, "$listenersList");
				EventSource eventSource = (EventSource) argument;
				Intrinsics.checkNotNullParameter(eventSource, "this$0");
				// Each listener receives eventSource.value, read afresh on every iteration, in
				// list order.
				for (Listener listener : listeners) {
					listener.onChanged(eventSource.value);
				}
				return;
			}
			case 8: {
				ForegroundTask task = (ForegroundTask) target;
				SettableFuture settableFuture = (SettableFuture) argument;
				// If the task is not cancelled, the settable future takes on the outcome of the
				// worker's foreground-info future; if it is cancelled, the settable future is
				// cancelled instead.
				if (!(task.state.value instanceof CancelledState)) {
					settableFuture.setFuture(task.worker.getForegroundInfoAsync());
				} else {
					settableFuture.cancel(true);
				}
				return;
			}
			case 9: {
				ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) target;
				PendingFuture innerFuture = (PendingFuture) argument;
				Intrinsics.checkNotNullParameter(constraintTrackingWorker, "this$0");
				Intrinsics.checkNotNullParameter(innerFuture, "$innerFuture");
				// The flag test and the completion of the outer future both happen while holding
				// the worker's monitor object, so other code locking the same object sees them as
				// one step.
				synchronized (constraintTrackingWorker.d) {
					if (constraintTrackingWorker.e) {
						SettableFuture future = constraintTrackingWorker.future;
						Intrinsics.checkNotNullExpressionValue(future, "future");
						String str = LogTags.TAG;
						future.setResult(new androidx.work.e_2());
					} else {
						constraintTrackingWorker.future.setFuture(innerFuture);
					}
				}
				return;
			}
			case 10:{
				// Cases 10 through 15 forward the target and its String argument to static helpers
				// of the ad classes; only case 14 passes an Activity instead.
				AdmobOpenAd.load((AdmobOpenAd) target, (String) argument);
				return;
				}
			case 11:{
				AdmobInterstitialAd.notifyAdEvent((AdmobInterstitialAd) target, (String) argument);
				return;
				}
			case 12: {
				RewardedAdWrapper.callLoadAd((RewardedAdWrapper) target, (String) argument);
				return;
			}
			case 13: {
				DefaultInterstitialAd.callLoadAd((DefaultInterstitialAd) target, (String) argument);
				return;
			}
			case 14: {
				BaseAdHelper.showAd((BaseAdHelper) target, (Activity) argument);
				return;
			}
			case 15: {
				BaseAdHelper.loadAd((BaseAdHelper) target, (String) argument);
				return;
			}
			case 16: {
				Runnable cmd = (Runnable) argument;
				SerialExecutor exe = (SerialExecutor) target;
				// getClass() throws a NullPointerException for a null executor before the command
				// is run.
				exe.getClass();
				try {
					cmd.run();
				} finally {
					// The finally block runs scheduleNext even when the command throws, so one
					// failing command does not stop the executor from moving on to its next queued
					// task.
					exe.scheduleNext();
				}
				return;
			}
			case 17: {
				androidx.window.layout.l_2 layoutListener = (androidx.window.layout.l_2) target;
				Intrinsics.checkNotNullParameter(layoutListener, "this$0");
				s_2 layoutInfo = (s_2) argument;
				Intrinsics.checkNotNullParameter(layoutInfo, "$newLayoutInfo");
				layoutListener.bb03jk.accept(layoutInfo);
				return;
			}
			case 18: {
				BackDispatcher backDispatcher = (BackDispatcher) target;
				Intrinsics.checkNotNullParameter(backDispatcher, "this$0");
				BackCallback cb = (BackCallback) argument;
				Intrinsics.checkNotNullParameter(cb, "$dispatcher");
				// Both objects are null-checked before the callback is registered through the
				// dispatcher's static accessor.
				BackDispatcher._access$addObserverForBackInvoker(backDispatcher, cb);
				return;
			}
			case 19: {
				// Cases 19 through 28 and the default branch each hand target and argument
				// unchanged to one static method of a library class; the casts here are the only
				// record of which types each kind expects.
				com.applovin.exoplayer2.b.g_2.a_2.bb01jk((com.applovin.exoplayer2.b.g_2.a_2) target, (String) argument);
				return;
				}
			case 20: {
				w_2.bb01jk((w_2) target, (w_2.b) argument);
				return;
				}
			case 21: {
				n_2.a_2.bb010jk((n_2.a_2) target, (String) argument);
				return;
			}
			case 22: {
				n_2.a_2.bb06jk((n_2.a_2) target, (o_2) argument);
				return;
			}
			case 23: {
				n_2.a_2.bb07jk((n_2.a_2) target, (Exception) argument);
				return;
			}

			case 24: {
				ApplovinNativeInterstitialActivity activity = (ApplovinNativeInterstitialActivity) target;
				ImageView closeButton = (ImageView) argument;
				ApplovinNativeInterstitialActivity.bb09jk(activity, closeButton);
				return;
			}
			case 25: {
				AccessTokenManager.bb02jk((AccessTokenManager) target, (AccessToken.AccessTokenRefreshCallback) argument);
				return;
				}
			case 26: {
				FacebookSdk.bb09jk((Context) target, (String) argument);
				return;
				}
			case 27: {
				GraphRequest.Companion.bb02jk((ArrayList) target, (GraphRequestBatch) argument);
				return;
			}
			case 28: {
				final GraphRequestBatch.Callback callback = (GraphRequestBatch.Callback) target;
				ProgressOutputStream outputStream = (ProgressOutputStream) argument;
				// The callback is cast again to the progress-callback subtype, so a batch callback
				// that does not implement it fails here with a ClassCastException.
				ProgressOutputStream.bb01jk((GraphRequestBatch.OnProgressCallback) callback, outputStream);
				return;

			}

			default: {
				// Every kind not matched above, including negative values, ends up here.
				AppEventQueue.bb02jk((AccessTokenAppIdPair) target, (AppEvent) argument);
				return;

			}
		}

	}
}
