/*
 * Forwards one owner's lifecycle events to a shared registry: start and stop mark the owner active
 * or inactive, and destroy tears down every registry entry tied to it. All destroy work runs under
 * the registry's lock.
 */
package app.lifecycle;

import app.guide.GuideBinding;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashMap;
import java.util.Set;

public final class LifecycleCameraObserver implements LifecycleObserver {
    public final LifecycleOwner owner;
    public final GuideBinding registry;

    public LifecycleCameraObserver(
            LifecycleOwner lifecycleOwner,
            GuideBinding cameraRegistry) {
        owner = lifecycleOwner;
        registry = cameraRegistry;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        Object obj = registry.lock;
        synchronized (obj) {
            LifecycleCameraObserver observer =
                    registry.getObserver(
                            lifecycleOwner);
            // With no observer registered for this owner there is nothing to clean up.
            if (observer == null) {
                return;
            }
            registry.setInactive(lifecycleOwner);
            // Each camera key of the observer leaves cameraMap before the observer's key set is
            // removed.
            for (CameraKey key : (Set<CameraKey>) ((HashMap) registry.observerKeys).get(
                    observer)) {
                ((HashMap) registry.cameraMap).remove(key);
            }
            ((HashMap) registry.observerKeys).remove(observer);
            // The observer fetched from the registry, which need not be this, is unregistered from
            // its own owner so no further events reach it.
            observer.owner.getLifecycle().removeObserver(
                    observer);
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner lifecycleOwner) {
        registry.setActive(lifecycleOwner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner lifecycleOwner) {
        registry.setInactive(lifecycleOwner);
    }
}
