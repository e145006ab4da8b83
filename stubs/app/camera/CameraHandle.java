// Stand-in for CameraX's Camera as the app's copy of LifecycleCamera implements it (with the internal
// extension-binding entry point).
package app.camera;

import app.camera.config.CameraSettings;
import app.camera.info.CameraInfoSource;

public interface CameraHandle {
    void bindExtension(CameraSettings cameraConfig);

    CameraInfoSource getCameraInfo();
}
