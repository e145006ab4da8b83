// Stand-in for CameraX's internal CameraUseCaseAdapter.CameraException: use cases cannot be bound.
package app.camera.usecase;

public final class CameraBindException extends Exception {
    public CameraBindException(String message) {
        super(message);
    }
}
