// Stand-in for the CameraX-internal task that tells a reader listener, on its executor, that the
// reader has an image (kind 0).
package camera;

import cameraconfig.DispatchCallback;
import cameraconfig.OnImageAvailableListener;

public final class DispatchRunnable implements Runnable {
    private final int kind;
    private final Object reader;
    private final Object listener;

    public DispatchRunnable(int kind, Object reader, Object listener) {
        this.kind = kind;
        this.reader = reader;
        this.listener = listener;
    }

    @Override
    public void run() {
        ((OnImageAvailableListener) listener).dispatchCallback((DispatchCallback) reader);
    }
}
