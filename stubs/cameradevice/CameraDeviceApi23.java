// Stand-in for camera2-compat's CameraDeviceCompatApi23Impl.
package cameradevice;

import android.hardware.camera2.CameraDevice;

/**
 * Only calls its base, unlike camera2-compat's class, which overrides capture session creation for
 * API 23.
 */
public class CameraDeviceApi23 extends legacy.CameraDeviceBase {
    public CameraDeviceApi23(CameraDevice device, Object implParams) {
        super(device, implParams);
    }
}
