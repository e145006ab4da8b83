// Stand-in for Compose's fling progress callback.
package animation;

public interface FlingCallback {
    void onProgress(float value);
}
