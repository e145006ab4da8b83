// Stand-in for camera2's SynchronizedCaptureSessionOpener implementation: stop() ends opening.
package camera;

public class SessionOpenerImpl {
    public boolean stopped;

    public void stop() {
        stopped = true;
    }
}
