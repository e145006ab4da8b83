// Stand-in for CameraX's ReadableConfig default methods: each reads the config the holder falls back to.
package config;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SettingsStore {
    public static final Settings EMPTY = new Settings();

    private SettingsStore() {
    }

    private static Object[] entry(ReadableSettings<?> holder, SettingKey key) {
        return holder.getFallbackState().options.get(key.id);
    }

    public static SettingPriority optionPriority(ReadableSettings<?> holder, SettingKey key) {
        Object[] e = entry(holder, key);
        if (e == null) {
            throw new IllegalArgumentException("Option does not exist: " + key.id);
        }
        return (SettingPriority) e[0];
    }

    public static Object retrieveWithPriority(ReadableSettings<?> holder, SettingKey key, SettingPriority priority) {
        Object[] e = entry(holder, key);
        if (e == null || e[0] != priority) {
            throw new IllegalArgumentException("Option does not exist: " + key.id + " with priority=" + priority);
        }
        return e[1];
    }

    /**
     * At most one priority per option here; a CameraX Config can hold several for one option.
     */
    public static Set priorities(ReadableSettings<?> holder, SettingKey key) {
        Object[] e = entry(holder, key);
        return e == null ? Collections.emptySet() : Collections.singleton(e[0]);
    }

    public static boolean contains(ReadableSettings<?> holder, SettingKey key) {
        return entry(holder, key) != null;
    }

    /**
     * Gives the option ids as strings, not the option objects CameraX lists.
     */
    public static Set listKeys(ReadableSettings<?> holder) {
        return new HashSet<>(holder.getFallbackState().ids());
    }

    public static Object retrieveOrDefault(ReadableSettings<?> holder, SettingKey key, Object defaultValue) {
        Object[] e = entry(holder, key);
        return e == null ? defaultValue : e[1];
    }

    public static Object retrieve(ReadableSettings<?> holder, SettingKey key) {
        Object[] e = entry(holder, key);
        if (e == null) {
            throw new IllegalArgumentException("Option does not exist: " + key.id);
        }
        return e[1];
    }

    /**
     * Empty here; CameraX hands each matching option to the matcher.
     */
    public static void findOptions(ReadableSettings<?> holder, Object matcher) {
    }
}
