// Stand-in for a CameraX-internal closeable image source (the thing a failed image future closes).
package camera;

public interface ImageSource {
    void close();
}
