// Stand-in for a camera2 session that can be closed.
package camera;

public interface CloseableSession {
    void close();
}
