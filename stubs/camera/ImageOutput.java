// Stand-in for CameraX's internal reader that queues camera images for an image-available listener
// (MetadataImageReader-like): the listener, its executor, the count of images waiting, all under a lock.
package camera;

import java.util.concurrent.Executor;

import cameraconfig.DispatchCallback;
import cameraconfig.OnImageAvailableListener;

public final class ImageOutput implements DispatchCallback {
    /** Images waiting to be taken. */
    public static final class State {
        public int pending;

        public void reset() {
            pending = 0;
        }
    }

    public final Object lock = new Object();
    public OnImageAvailableListener listener;
    public Executor executor;
    public final State state = new State();
    public boolean released;

    /** Frees the reader's slot once its images were handed on. */
    public void release() {
        released = true;
    }

    @Override
    public void dispatchCallback(DispatchCallback reader) {
        synchronized (lock) {
            state.pending++;
        }
    }
}
