// Stand-in for camera2-compat's CameraDeviceCompat handler holder.
package cameradevice;

import android.os.Handler;

public class HandlerHolder {
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
