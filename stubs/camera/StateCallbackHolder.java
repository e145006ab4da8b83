// Stand-in for camera2 compat's internal holder of a camera device state callback (the wrapper that
// forwards CameraDevice.StateCallback calls to an executor): it only carries the wrapped callback.
package camera;

import android.hardware.camera2.CameraDevice;

public final class StateCallbackHolder {
    public final CameraDevice.StateCallback callback;

    public StateCallbackHolder(CameraDevice.StateCallback callback) {
        this.callback = callback;
    }
}
