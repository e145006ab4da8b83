// Stand-in for CameraX's ReadableConfig as MultiHandler implements it (M: the option matcher type).
package config;

import java.util.Set;

public interface ReadableSettings<M> {
    Settings getFallbackState();

    SettingPriority getCameraState(SettingKey key);

    Object resolveValue(SettingKey key, SettingPriority priority);

    Set getKeys(SettingKey key);

    boolean isSupported(SettingKey key);

    Set getAllKeys();

    Object putValue(SettingKey key, Object defaultValue);

    void applyParameters(M matcher);

    Object getStateValue(SettingKey key);
}
