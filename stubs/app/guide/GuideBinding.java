// Stand-in for CameraX's internal LifecycleCameraRepository: which lifecycle owners have cameras, the
// cameras of each, and which owner is the active one (the latest started).
package app.guide;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.lifecycle.CameraKey;

public final class GuideBinding {
    public final Object lock = new Object();
    /** Observer of an owner's lifecycle, to the keys of that owner's cameras. */
    public final HashMap<Object, Set<CameraKey>> observerKeys = new HashMap<>();
    public final HashMap<CameraKey, Object> cameraMap = new HashMap<>();
    private final Map<LifecycleOwner, Object> observers = new HashMap<>();
    private final ArrayDeque<LifecycleOwner> activeOwners = new ArrayDeque<>();

    /** The lifecycle observer kept for this owner, or null. */
    @SuppressWarnings("unchecked")
    public <T> T getObserver(LifecycleOwner owner) {
        synchronized (lock) {
            return (T) observers.get(owner);
        }
    }

    public void setActive(LifecycleOwner owner) {
        synchronized (lock) {
            activeOwners.remove(owner);
            activeOwners.push(owner);
        }
    }

    public void setInactive(LifecycleOwner owner) {
        synchronized (lock) {
            activeOwners.remove(owner);
        }
    }
}
