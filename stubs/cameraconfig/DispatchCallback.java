// Stand-in for CameraX's internal ImageReaderProxy.OnImageAvailableListener: told that a reader has an
// image to take.
package cameraconfig;

public interface DispatchCallback {
    void dispatchCallback(DispatchCallback reader);
}
