/*
 * Keeps a running total of ad revenue in private preferences. A bucketed form of the total is sent
 * as an AppLovin user property only when that bucket changes.
 */
package com.adsdk.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.adsdk.android.ads.config.OxConfig;

import java.util.Locale;

public class AdValueCalculator {

    /**
     * Returns -1 when no app context is set, and 0 when nothing has been recorded yet.
     */
    public static double getLtAdValue() {
        Context context = OxConfig.appContext;
        if (context == null) {
            return -1;
        }

        SharedPreferences prefs = context.getSharedPreferences("OxSDK_ad_ltv", Context.MODE_PRIVATE);
        return prefs.getFloat("pref_key_ad_ltv", 0.0f);
    }

    public static void recordRevenue(double ltv) {
        // Zero or negative revenue is ignored, so the total never decreases.
        if (ltv <= 0) {
            return;
        }

        Context context = OxConfig.appContext;
        if (context == null) {
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences("OxSDK_ad_ltv", Context.MODE_PRIVATE);
        double previousValue = prefs.getFloat("pref_key_ad_ltv", 0f);
        double currValue = previousValue + ltv;
        // The total is stored as a float, so the double sum loses precision on each round trip.
        prefs.edit().putFloat("pref_key_ad_ltv", (float) currValue).apply();
        AdLogger.v("LTV => " + currValue);

        // report ltv user property changed
        String last = formatLtv(previousValue);
        String curr = formatLtv(currValue);
        // For example, going from 1.23 to 1.38 turns "1.2" into "1.3" and is reported, while going
        // from 1.23 to 1.27 keeps "1.2" and sends nothing.
        if (!last.equals(curr)) {
            AppLovinKeywords.getInstance().setLtvUserProperty(context, curr);
        }
    }

    /**
     * Below 20, the value is truncated to one decimal, so 7.89 becomes "7.8". From 20 up, the
     * decimals are dropped, so 25.9 becomes "25".
     */
    public static String formatLtv(double ltv) {
        String formatted;
        if (ltv < 20) {
            int tenths = ((int) (ltv * 10)) % 10;
            formatted = String.format(Locale.getDefault(), "%d.%d", (int) ltv, tenths);
        } else {
            formatted = String.valueOf((int) ltv);
        }
        return formatted;
    }
}
