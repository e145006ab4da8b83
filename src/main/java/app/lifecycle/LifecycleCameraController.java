/*
 * Ties a camera controller's attach and detach to a lifecycle owner, with a manual stop flag on
 * top. The constructor syncs the controller to the owner's current state and then registers for
 * events. Afterwards ON_START attaches and ON_STOP detaches unless stopIfRunning has set stopped,
 * and resume clears it. Use-case changes and the flag are guarded by lock, extension binding by
 * the controller's configLock, and ON_DESTROY removes every bound use case.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

import app.scan.view.LifecycleHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.camera.info.CameraInfoSource;

import app.camera.CameraHandle;
import app.camera.CameraUseCase;

import app.camera.config.CameraSettings;
import app.camera.config.CameraSettingsDefaults;
import app.camera.config.ConfigIdentifier;

import app.camera.extension.ExtendedCameraConfig;

import app.camera.usecase.CameraBindException;
import app.camera.usecase.WifiNetworkCallback;

public final class LifecycleCameraController implements LifecycleObserver, CameraHandle {
    public final LifecycleOwner owner;
    public final WifiNetworkCallback controller;
    /**
     * Java monitors are reentrant, so stopIfRunning and resume can call onStop and onStart while
     * already holding this lock.
     */
    public final Object lock = new Object();
    public boolean stopped = false;

    public LifecycleCameraController(LifecycleHolder registryOwner,
            WifiNetworkCallback senderCameraController) {
        owner = registryOwner;
        controller = senderCameraController;

        LifecycleRegistry lifecycleRegistry = registryOwner.lifecycleRegistry;
        // At STARTED or RESUMED the camera attaches at once; at CREATED or earlier it starts
        // detached.
        if (lifecycleRegistry.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            senderCameraController.attach();
        } else {
            senderCameraController.detach();
        }
        // Registration replays lifecycle events up to the current state, so onStart may also run
        // here.
        lifecycleRegistry.addObserver(this);
    }

    /**
     * Stops the controller.
     * <p>
     * See {@code onStop(LifecycleOwner)}.
     */
    public void stopIfRunning() {
        synchronized (lock) {
            if (!stopped) {
                // onStop runs before the flag is set because it skips detach once stopped is true;
                // swapping the two lines would leave the camera attached.
                onStop(owner);
                stopped = true;
            }
        }
    }

    /**
     * Releases all use cases bound to the Controller.
     */
    public void releaseUseCases() {
        synchronized (lock) {
            // The cast needs the controller's list to be an ArrayList, otherwise this throws
            // ClassCastException.
            controller.removeUseCases((ArrayList) controller.getUseCases());
        }
    }

    @Override
    public void bindExtension(CameraSettings cameraConfig) {
        WifiNetworkCallback adapter = controller;
        // Uses the controller's configLock rather than lock, so this does not serialize with
        // use-case binding.
        synchronized (adapter.configLock) {
            // The default extended config is always applied here.
            ExtendedCameraConfig defaultConfig = CameraSettingsDefaults.DEFAULT_CONFIG;
            // Binding goes ahead when nothing is bound or the active config already has the
            // default identifier; otherwise it throws.
            if (!adapter.boundUseCases.isEmpty() && !((ConfigIdentifier) ((ExtendedCameraConfig) adapter.extendedConfig).identifier).equals((ConfigIdentifier) defaultConfig.identifier)) {
                throw new IllegalStateException("Need to unbind all use cases before binding with extension enabled");
            }
            adapter.extendedConfig = defaultConfig;
            adapter.cameraInternal.setExtendedConfig(defaultConfig);
        }
    }

    /**
     * Binds use cases to the controller.
     */
    public void bindUseCases(List<CameraUseCase> useCases)
            throws CameraBindException {
        synchronized (lock) {
            controller.addUseCases(useCases);
        }
    }

    @Override
    public CameraInfoSource getCameraInfo() {
        return controller.cameraInternal.cameraInfo;
    }

    public LifecycleOwner getLifecycleOwner() {
        synchronized (lock) {
            return owner;
        }
    }

    /**
     * Gets the current use case that have been bound to the controller.
     */
    public List<CameraUseCase> getUseCases() {
        synchronized (lock) {
            // Callers get a read-only wrapper and cannot add or remove use cases through it.
            return Collections.unmodifiableList(
                    controller.getUseCases());
        }
    }

    public boolean containsUseCase(CameraUseCase useCase) {
        synchronized (lock) {
            return controller.getUseCases().contains(useCase);
        }
    }

    /**
     * Resumes the controller.
     * <p>
     * See {@code onStart(LifecycleOwner)}.
     */
    public void resume() {
        synchronized (lock) {
            if (stopped) {
                // The flag is cleared first because onStart attaches only while stopped is false.
                stopped = false;
                // Below STARTED, attaching is left to the next ON_START event.
                if (((LifecycleRegistry) owner.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    onStart(owner);
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner source) {
        synchronized (lock) {
            controller.removeUseCases((ArrayList) controller.getUseCases());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner source) {
        synchronized (lock) {
            if (!stopped) {
                controller.attach();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner source) {
        synchronized (lock) {
            if (!stopped) {
                controller.detach();
            }
        }
    }
}
