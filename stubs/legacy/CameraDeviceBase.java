// Stand-in for camera2-compat's CameraDeviceCompatBaseImpl: the device and its handler holder.
package legacy;

import android.hardware.camera2.CameraDevice;

public class CameraDeviceBase {
    public final CameraDevice device;
    public final Object implParams;

    public CameraDeviceBase(CameraDevice device, Object implParams) {
        this.device = device;
        this.implParams = implParams;
    }
}
