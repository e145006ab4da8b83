// Stand-in for camera2-compat's CameraDeviceCompatApi24Impl.
package cameradevice;

import android.hardware.camera2.CameraDevice;

/**
 * Only calls its base, unlike camera2-compat's class, which overrides capture session creation for
 * API 24.
 */
public class CameraDeviceApi24 extends legacy.CameraDeviceBase {
    public CameraDeviceApi24(CameraDevice device, Object implParams) {
        super(device, implParams);
    }
}
