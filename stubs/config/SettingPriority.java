// Stand-in for CameraX's Config.OptionPriority.
package config;

public enum SettingPriority {
    ALWAYS_OVERRIDE, HIGH_PRIORITY_REQUIRED, REQUIRED, OPTIONAL
}
