/*
 * Wraps the default SharedPreferences. getPreference picks the typed getter from the class of the
 * default value, and putPreference picks the typed setter from the class of the value. Both fall
 * back to strings for any other type.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import android.preference.PreferenceManager;

/**
 * Reads and writes single values of the app's default shared preferences. The type of the
 * value (Boolean, Integer, Long, Float or String) picks the preference type.
 */
public class IntentUtils {

    private IntentUtils() {
    }

    public static Object getPreference(Context context, Object defaultValue, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A key stored under another type makes the typed getter throw ClassCastException, so the
        // default must have the type the key was written with.
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        }
        if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        // A null default, or a default of any other class, is read as a string; e.g. a Double
        // default of 1.5 is looked up with "1.5" as the fallback.
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void putPreference(Context context, Object value, String key) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored through toString, so a Double can be read back only with a
            // string default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting failures.
        editor.apply();
    }
}
