// Stand-in for CameraX's internal CameraConfigs: the default camera configuration.
package app.camera.config;

import app.camera.extension.ExtendedCameraConfig;

public final class CameraSettingsDefaults {
    public static final ExtendedCameraConfig DEFAULT_CONFIG = new ExtendedCameraConfig(new ConfigIdentifier(new Object()));

    private CameraSettingsDefaults() {
    }
}
