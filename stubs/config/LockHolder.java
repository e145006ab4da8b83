// Stand-in for a CameraX lock wrapper (MultiHandler kind 28).
package config;

public class LockHolder {
    public final Object lock;

    public LockHolder(Object lock) {
        this.lock = lock;
    }
}
