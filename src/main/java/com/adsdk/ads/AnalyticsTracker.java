/*
 * Sends named events to Firebase Analytics, with or without a Bundle of parameters. Every path
 * ends in logEventWithParams, which catches any Exception from getting the instance or logging and
 * only prints its stack trace, so a failed log never reaches the caller. logEventSafe first calls
 * sendAdjustAttribution on AppLovinKeywords inside its own try block.
 */
package com.adsdk.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsTracker {
    public static final AnalyticsTracker shared = new AnalyticsTracker();

    public static final void logEvent(Context context, String eventName) {
        // Mask 4 has the params bit set, so the Bundle argument is replaced by null and the
        // trailing Object is never read.
        logEventWithParams$default(context, eventName, null, 4, null);
    }

    public static final void logEventWithParams(Context context, String eventName, Bundle params) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.logEvent(eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Bit 4 of the mask selects the default (null) params.
    public static void logEventWithParams$default(Context context, String str, Bundle bundle, int i8, Object obj) {
        if ((i8 & 4) != 0) {
            bundle = null;
        }
        logEventWithParams(context, str, bundle);
    }

    public static final void logEventSafe(Context context, String eventName, Bundle params) {
        try {
            AppLovinKeywords.getInstance().sendAdjustAttribution();
            logEventWithParams(context, eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
