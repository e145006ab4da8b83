// Stand-in for CameraX's surface processor as MultiHandler's surface callback uses it.
package imaging;

public class SurfaceProcessor {
    public interface Listener {
        void onEvent(int event, Object value);
    }

    public final Object lock = new Object();
    public Listener listener;
}
