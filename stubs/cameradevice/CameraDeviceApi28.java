// Stand-in for camera2-compat's CameraDeviceCompatApi28Impl.
package cameradevice;

import android.hardware.camera2.CameraDevice;

/**
 * Only calls its base, unlike camera2-compat's class, which overrides capture session creation for
 * API 28.
 */
public class CameraDeviceApi28 extends legacy.CameraDeviceBase {
    public CameraDeviceApi28(CameraDevice device, Object implParams) {
        super(device, implParams);
    }
}
