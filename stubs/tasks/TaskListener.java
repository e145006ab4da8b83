// Stand-in for a CameraX image-info timestamp source as DispatchHolder implements it.
package tasks;

public interface TaskListener {
    long getTimestamp();
}
