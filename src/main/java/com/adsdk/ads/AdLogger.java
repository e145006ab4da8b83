/*
 * Static logging helpers that write warnings and errors to the Android log under one fixed tag,
 * but only while the debugEnabled flag is set, and that drop info and verbose messages. The two
 * load-failure methods walk an AdMob or AppLovin MAX error and its waterfall, building one line
 * per network response and passing each line to debug. debugEnabled is a public static field
 * shared by every caller, so setDebugEnabled or a direct write changes output for all later calls,
 * with no synchronization.
 */
package com.adsdk.ads;

import android.util.Log;

import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

public class AdLogger {
    /**
     * Starts false, so warnings and errors stay silent until a caller turns them on.
     */
    public static boolean debugEnabled = false;

    /**
     * Every logged line uses this tag; the two-argument overloads move the caller's tag into a
     * bracketed prefix of the message instead.
     */
    private static final String TAG = "OxAdSdk";

    /**
     * Turns warning and error output on or off
     */
    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    /** Info messages are discarded */
    public static void debug(String message) {
    }

    /** Info with custom TAG; discarded as well */
    public static void debug(String TAG, String message) {
    }

    /** Warning log */

    public static void warn(String message) {
        if (debugEnabled) {
            Log.w(TAG, message);
        }
    }

    public static void warn(String tag, String msg) {
        // The parameter tag only prefixes the text, so warn("Load", "timeout") logs "[Load]
        // timeout" under the fixed class tag.
        if (debugEnabled) Log.w(TAG, "[" + tag + "] " + msg);
    }

    /** Error log */
    public static void error(String message) {
        if (debugEnabled) {
            Log.e(TAG, message);
        }
    }


    public static void error(String tag, String msg) {
        // Same formatting as the two-argument warn, sent at error level.
        if (debugEnabled) Log.e(TAG, "[" + tag + "] " + msg);
    }

    /**
     * Everything from here goes through debug, so it is dropped. The catch of Throwable keeps
     * any exception from reading the error out of the caller's load-failure path.
     */
    public static void logAdmobLoadFailure(LoadAdError loadAdError) {
        try {
            AdLogger.debug("Admob LoadFail Code: " +
                                     loadAdError.getCode() +
                                     " Msg: " +
                                     loadAdError.getMessage());
            ResponseInfo responseInfo = loadAdError.getResponseInfo();
            // Without response info there are no adapter details, so only the code and message
            // line is built.
            if (responseInfo == null) return;
            AdLogger.debug("Waterfall Name: " +
                                     responseInfo.getMediationAdapterClassName() +
                                     " and Response Id: " +
                                     responseInfo.getResponseId());
            AdLogger.debug("Waterfall Response Extras was: " +
                                     responseInfo.getResponseExtras());

            // Builds one line per adapter response; if any accessor here throws, the loop stops
            // and the catch handles it, so later adapters are skipped.
            for (AdapterResponseInfo info : responseInfo.getAdapterResponses()) {
                AdLogger.debug("Network -> " +
                                         info.getAdapterClassName() +
                                         "...latency: " +
                                         info.getLatencyMillis() +
                                         "...credentials: " +
                                         info.getCredentials() +
                                         " milliseconds...error: " +
                                         info.getAdError()
                                                 .toString());
            }
        } catch (Throwable e) {
            AdLogger.debug("logAdmobLoadFailInfo error" +
                                     e.getMessage());
        }
    }

    public static void logMaxLoadFailure(MaxError maxLoadFail) {
        try {
            AdLogger.debug("Max LoadFail Code: " +
                                     maxLoadFail.getCode() +
                                     " Msg: " +
                                     maxLoadFail.getMessage());
            MaxAdWaterfallInfo waterfallInfo = maxLoadFail.getWaterfall();
            // With no waterfall, only the code and message line is built.
            if (waterfallInfo == null) return;
            AdLogger.debug("Waterfall Name: " +
                                     waterfallInfo.getName() +
                                     " and Test Name: " +
                                     waterfallInfo.getTestName());
            AdLogger.debug("Waterfall latency was: " +
                                     waterfallInfo.getLatencyMillis() +
                                     " milliseconds");

            // Builds one line per mediated network in waterfall order; a throw ends the loop at
            // the catch.
            for (final MaxNetworkResponseInfo response : waterfallInfo.getNetworkResponses()) {
                AdLogger.debug("Network -> " +
                                         response.getMediatedNetwork() +
                                         "...latency: " +
                                         response.getLatencyMillis() +
                                         "...credentials: " +
                                         response.getCredentials() +
                                         " milliseconds...error: " +
                                         response.getError());
            }
        } catch (Throwable e) {
            // The exception message is appended directly after the fixed text, with no separator.
            AdLogger.debug("logMaxLoadFailInfo error" +
                                     e.getMessage());
        }
    }

    /** Verbose messages are discarded */
    public static void v(String message) {
    }
}
