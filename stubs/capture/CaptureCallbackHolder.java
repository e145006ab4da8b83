// Stand-in for camera2's internal holder of a capture callback (camera2 compat's executor-dispatching
// CaptureCallback wrapper): it only carries the wrapped callback.
package capture;

public final class CaptureCallbackHolder {
    public final Object callback;

    public CaptureCallbackHolder(Object callback) {
        this.callback = callback;
    }
}
