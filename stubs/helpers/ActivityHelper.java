// Stand-in for a library-internal holder of a result listener (a result is handed to the listener
// on another thread): it only carries the listener.
package helpers;

import java.io.Serializable;

public final class ActivityHelper {
    /** Receives a result code and its data. */
    public interface ResultListener {
        void onResult(int code, Serializable data);
    }

    public final ResultListener listener;

    public ActivityHelper(ResultListener listener) {
        this.listener = listener;
    }
}
