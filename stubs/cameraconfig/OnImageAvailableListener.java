// Stand-in for CameraX's internal image-available listener that also hands out the capture session
// configuration it belongs to.
package cameraconfig;

public interface OnImageAvailableListener extends DispatchCallback {
    SessionConfig getSession();
}
