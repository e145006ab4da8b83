package callback;

/**
 * Answer of a camera permission request: whether the permission is granted now.
 */
public interface ResultCallback {
    void onCameraPermissionChanged(boolean isGranted);
}
