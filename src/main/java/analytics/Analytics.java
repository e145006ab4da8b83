/*
 * Sends named events with optional parameters to Firebase Analytics through the application
 * context.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import qrcodereader.scanner.barcode.qr.QrScanApplication;

/** Logs the app's events to Firebase Analytics. */
public class Analytics {

    private Analytics() {
    }

    public static void logEvent(String eventName) {
        logEvent(null, eventName);
    }

    /**
     * The one-argument form passes a null Bundle. An event logged while
     * QrScanApplication.appContext is still null is dropped without an error.
     */
    public static void logEvent(Bundle params, String eventName) {
        Context context = QrScanApplication.appContext;
        if (context == null) {
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
    }
}
