// Stand-in for CameraX's internal CameraConfig as an extension sets it, with its compatibility identifier.
package app.camera.extension;

import app.camera.config.CameraSettings;
import app.camera.config.ConfigIdentifier;

public class ExtendedCameraConfig extends CameraSettings {
    public final ConfigIdentifier identifier;

    public ExtendedCameraConfig(ConfigIdentifier identifier) {
        this.identifier = identifier;
    }
}
