package qrcodereader.scanner.barcode.qr;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adsdk.android.ads.OnSdkInitializationListener;
import com.adsdk.android.ads.OxAdSdk;

/**
 * The application: keeps the static context for the app's helpers, tracks whether one of its
 * screens is visible, and starts the ad SDK. The splash screen waits on the SDK through
 * {@link #sdkInitListener} when the SDK was not ready yet.
 */
public class QrScanApplication extends Application {

    public static QrScanApplication instance;

    public static Context appContext;

    /** True while at least one activity of the app is started. */
    public boolean inForeground;

    /** Called once the ad SDK has finished initializing; set by the splash screen. */
    public OnSdkInitializationListener sdkInitListener;

    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ForegroundTracker());
        OxAdSdk.initialize(this, new OnSdkInitializationListener() {
            @Override
            public void onInitializationComplete() {
                OnSdkInitializationListener listener = sdkInitListener;
                if (listener != null) {
                    listener.onInitializationComplete();
                }
            }
        });
    }

    private final class ForegroundTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            inForeground = true;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivities > 0) {
                startedActivities--;
            }
            inForeground = startedActivities > 0;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
