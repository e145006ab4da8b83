// Stand-in for camera2's CaptureSession as MultiHandler kind 20 reads it.
package camera;

public class SessionManager {
    public static final class Opener {
        public Object impl = new SessionOpenerImpl();
    }

    public final Object sessionLock = new Object();
    public final Opener sessionOpener = new Opener();
    public Object state;

    public void finishClose() {
        state = null;
    }
}
