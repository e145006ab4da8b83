// Stand-in for CameraX's ReadableConfig as MultiHandler implements it.
package config;

import java.util.Set;

import app.lifecycle.CameraProviderCallable;

public interface ReadableSettings {
    Settings getFallbackState();

    SettingPriority getCameraState(SettingKey key);

    Object resolveValue(SettingKey key, SettingPriority priority);

    Set getKeys(SettingKey key);

    boolean isSupported(SettingKey key);

    Set getAllKeys();

    Object putValue(SettingKey key, Object defaultValue);

    void applyParameters(CameraProviderCallable matcher);

    Object getStateValue(SettingKey key);
}
