/*
 * Adds main-thread retry, display-failure reloads and stuck-screen recovery to AdBase for
 * fullscreen ad helpers. A failed load goes through scheduleRetry, which posts loadAd on
 * retryHandler after an exponential delay. A monitor callback, registered only for classes other
 * than DefaultInterstitialAd and OxAdHelper, can drop or flush those retries.
 * startBlackScreenCheck arms a 10 s timer; unless cancelBlackScreenCheck runs first, the timer
 * brings the host activity back to the top and reports a display failure through the subclass.
 * destroy drops every pending callback on the three handlers and unregisters the monitor.
 */
package com.adsdk.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public abstract class BaseAdHelper extends AdBase {

    public final Handler retryHandler = new Handler(Looper.getMainLooper());
    public Activity activity;
    public boolean autoRetryEnabled = true;
    public boolean loadRequested = false;
    public int retryCount;
    public boolean displayFailed = false;
    public ConnectivityMonitor screenMonitor;

    public BaseAdHelper(Activity activity, String adUnit) {
        super(adUnit);
        this.activity = activity;
        if (shouldCheckBlackScreen()) {
            screenMonitor = new ConnectivityMonitor(activity);
            // The monitor reports a boolean result to handleRetryResult. It exists only when
            // shouldCheckBlackScreen is true, which is why destroy null-checks it.
            screenMonitor.register(this::handleRetryResult);
        }
    }

    /**
     * On false, pending backoff retries are dropped and retryCount is kept. On true after at least
     * one failure, the backoff is abandoned; if auto retry is on, the count restarts at 0 and a
     * load runs at once with the last loadPlacement.
     */
    private void handleRetryResult(boolean success) {
        if (!success) {
            retryHandler.removeCallbacksAndMessages(null);
        } else if (retryCount != 0) {
            retryHandler.removeCallbacksAndMessages(null);
            if (autoRetryEnabled) {
                retryCount = 0;
                loadAd(loadPlacement);
            }
        }
    }

    public void updateActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAutoRetryEnabled(boolean enabled) {
        autoRetryEnabled = enabled;
    }

    /**
     * retryCount grows before the delay is computed, so the first retry waits 2 s, the third 8 s
     * and the sixth 64 s. For classes that pass shouldCheckBlackScreen, a seventh failure posts
     * nothing and leaves handleRetryResult to restart loading.
     */
    public void scheduleRetry(String adUnitId) {
        if (!autoRetryEnabled) {
            return;
        }
        loadRequested = true;
        retryCount++;
        if (retryCount > 6 && shouldCheckBlackScreen()) {
            return;
        }
        // Exponential backoff: 2^retryCount seconds
        long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, retryCount));
        retryHandler.postDelayed(() -> retryLoad(adUnitId), delay);
    }

    private void retryLoad(String adUnitId) {
        loadAd(adUnitId);
    }

    /**
     * Records the placement that retries and reloads reuse, and the start time that elapsedSince
     * measures load latency from.
     */
    public void startLoading(String placement) {
        AdLogger.debug("Loading ad for " + this.adUnitId);
        loadPlacement = placement;
        status = "Ad is loading";
        loadStartTime = System.currentTimeMillis();
    }

    public abstract void notifyDisplayFailed(String adUnitId, String error);

    /**
     * Reloads immediately, without backoff, and only when auto retry is enabled.
     */
    public void handleDisplayFailure(String adUnitId) {
        if (autoRetryEnabled) {
            displayFailed = true;
            loadAd(adUnitId);
        }
    }

    /**
     * Also evaluated in the constructor; instanceof works there because the runtime class of the
     * object is already fixed.
     */
    public final boolean shouldCheckBlackScreen() {
        return !(this instanceof DefaultInterstitialAd) && !(this instanceof OxAdHelper);
    }

    public final Handler checkHandler = new Handler(Looper.getMainLooper());

    public void startBlackScreenCheck(Activity activityContext) {
        // Dropping any earlier timer means only the most recent check can fire.
        cancelBlackScreenCheck();
        AdLogger.debug("OxFullscreenAd", "Check if ads are black or white after 10000 ms");
        checkHandler.postDelayed(
            () -> closeBlackScreenActivity(activityContext), 10000L);
    }

    /**
     * Reopening the activity's own class with CLEAR_TOP and SINGLE_TOP finishes activities above
     * an existing instance of it and brings that instance forward, which closes the ad screen. A
     * finishing activity is left alone.
     */
    private void closeBlackScreenActivity(Activity activityContext) {
        if (activityContext.isFinishing()) return;

        Intent intent = new Intent(activityContext, activityContext.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activityContext.startActivity(intent);

        String error = "Ads black screen or white screen, forced to close.";
        AdLogger.debug("OxFullscreenAd", "Ad display failed for " + adUnitId + ", error info: " + error);
        MaxSdkManager.disableCoreSdkLogging(activityContext);
        notifyDisplayFailed(adUnitId, error);
    }

    public void cancelBlackScreenCheck() {
        checkHandler.removeCallbacksAndMessages(null);
        AdLogger.debug("OxFullscreenAd", "cancel ads display check timer.");
    }

    /**
     * Clears all three main-thread handlers so no queued retry, screen check or other posted work
     * runs after destroy.
     */
    public void destroy() {
        retryHandler.removeCallbacksAndMessages(null);
        checkHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);

        if (screenMonitor != null) {
            screenMonitor.unregister();
        }
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
}
