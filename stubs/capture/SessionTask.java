// Stand-in for camera2's CaptureSessionRepository entry: release() and the registry it sits in.
package capture;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * release() only sets a flag; snapshot() copies the sessions while holding the registry lock.
 */
public class SessionTask {
    public static class Registry {
        public final Object lock = new Object();
        public final LinkedHashSet<Object> sessions = new LinkedHashSet<>();

        public ArrayList<Object> snapshot() {
            synchronized (lock) {
                return new ArrayList<>(sessions);
            }
        }
    }

    public final Registry registry;
    public boolean released;

    public SessionTask(Registry registry) {
        this.registry = registry;
    }

    public void release() {
        released = true;
    }
}
