// Stand-in for CameraX's internal CameraConfig (the settings a camera is bound with).
package app.camera.config;

public class CameraSettings {
}
