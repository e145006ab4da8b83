/*
 * Persists the selected mediation as an int in a private preferences file and falls back to MAX
 * when nothing is stored.
 */
package com.adsdk.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.OxConfig;

public class MediationPrefs {

    public static Mediation getCurrentMediation() {
        return Mediation.Companion.valueOf(readInt("current_mediation", Mediation.MAX.getValue()));
    }

    public static void setCurrentMediation(Mediation mediation) {
        writeInt("current_mediation", mediation.getValue());
    }

    /**
     * Both reading and writing go straight to OxConfig.appContext, so it must be set before either
     * is used.
     */
    public static int readInt(String key, int def) {
        return OxConfig.appContext
                .getSharedPreferences("OxSDK_switchMediation", Context.MODE_PRIVATE)
                .getInt(key, def);
    }

    public static void writeInt(String key, int value) {
        SharedPreferences.Editor prefs = OxConfig.appContext
                .getSharedPreferences("OxSDK_switchMediation", Context.MODE_PRIVATE).edit();
        prefs.putInt(key, value);
        prefs.apply();
    }
}
