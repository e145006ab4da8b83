// Stand-in for CameraX's internal CameraInfoInternal (what a bound camera tells about itself).
package app.camera.info;

public interface CameraInfoSource {
}
