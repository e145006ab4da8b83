/*
 * Lazily builds a singleton whose constructor opens the preferences file once an app context
 * exists. Reads use the prefs field and writes use a static shared editor. setCoreLevel persists
 * the level only when it changes.
 */
package com.adsdk.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.adsdk.android.ads.config.OxConfig;

/**
 * Process-wide holder for the "OxSDK_common_key_values" preferences and the last game level set
 * through setCoreLevel.
 */
public class CoreLevelManager {
    public static volatile CoreLevelManager instance;
    /**
     * Static and reassigned whenever an instance is constructed; writeString applies through it.
     */
    public static volatile SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    public int gameLevel = 0;

    public CoreLevelManager() {
        Context context = OxConfig.appContext;
        // Without an app context, prefs and editor stay null. readString and writeString then need
        // a context to have been set before the first getInstance, while setCoreLevel skips the
        // write.
        if (context == null) {
            return;
        }
        this.prefs = context.getSharedPreferences("OxSDK_common_key_values", Context.MODE_PRIVATE);
        editor = this.prefs.edit();
    }

    public static CoreLevelManager getInstance() {
        if (instance == null) {
            synchronized (CoreLevelManager.class) {
                if (instance == null) {
                    instance = new CoreLevelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the in-memory value, which starts at 0 each process; the constructor does not load
     * the stored "game_level".
     */
    public int getCoreLevel() {
        return this.gameLevel;
    }

    public String readString(String key, String defValue) {
        return this.prefs.getString(key, defValue);
    }

    public void writeString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public void setCoreLevel(int gameLevel) {
        // Setting the current value writes nothing; for example, a level still at 0 set to 0 makes
        // no write.
        if (this.gameLevel != gameLevel && this.prefs != null) {
            this.gameLevel = gameLevel;
            this.prefs.edit()
                    .putInt("game_level", gameLevel)
                    .apply();
        }
    }
}
