/*
 * Stores the GDPR status and the chosen GDPR tool as ints in the AdSdkCommon SharedPreferences,
 * with -1 meaning unset. The preferences are opened once in the static initializer, so OxConfig's
 * context must be available before this class is first used.
 */
package com.adsdk.ads;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import com.adsdk.android.ads.config.OxConfig;
import com.adsdk.android.ads.gdpr.GDPRTool;

public final class GdprPreferences {
    public static final GdprPreferences INSTANCE = new GdprPreferences();
    public static final SharedPreferences prefs;
    
    public final SharedPreferences getPrefs() {
        return prefs;
    }
    
    public final int getGdprStatus() {
        return prefs.getInt("gdpr_status", -1);
    }
    
    public final void setGdprStatus(int status) {
        prefs.edit().putInt("gdpr_status", status).apply();
    }
    
    public final void setGdprTool(GDPRTool tool) {
        SharedPreferences.Editor editor = prefs.edit();
        // A null tool is stored as -1.
        int value = -1;
        if (tool != null) {
            value = tool.getValue();
        }
        editor.putInt("gdpr_tool", value).apply();
    }
    
    public final GDPRTool getGdprTool() {
        int value = prefs.getInt("gdpr_tool", -1);
        // Stored values that are not a valid tool, including -1, read back as null.
        return GDPRTool.Companion.isValidValue(value) ? GDPRTool.Companion.fromValue(value) : null;
    }
    
    static {
        SharedPreferences sharedPreferences = OxConfig.INSTANCE.getContext().getSharedPreferences("AdSdkCommon", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "OxConfig.context.getShar\u2026ME, Context.MODE_PRIVATE)");
        prefs = sharedPreferences;
    }
}
