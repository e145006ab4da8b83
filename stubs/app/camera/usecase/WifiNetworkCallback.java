// Stand-in for CameraX's internal CameraUseCaseAdapter: the use cases bound to one camera, attached to
// the camera while its lifecycle runs.
package app.camera.usecase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.camera.CameraUseCase;
import app.camera.config.CameraSettingsDefaults;
import app.camera.extension.ExtendedCameraConfig;
import app.camera.info.CameraInfoSource;

public final class WifiNetworkCallback {
    /** The camera the use cases run on. */
    public static final class CameraInternal {
        public final CameraInfoSource cameraInfo;
        public ExtendedCameraConfig extendedConfig = CameraSettingsDefaults.DEFAULT_CONFIG;

        public CameraInternal(CameraInfoSource cameraInfo) {
            this.cameraInfo = cameraInfo;
        }

        public void setExtendedConfig(ExtendedCameraConfig config) {
            extendedConfig = config;
        }
    }

    public final Object configLock = new Object();
    public final List<CameraUseCase> boundUseCases = new ArrayList<>();
    public Object extendedConfig = CameraSettingsDefaults.DEFAULT_CONFIG;
    public final CameraInternal cameraInternal;
    public boolean attached;

    public WifiNetworkCallback(CameraInternal cameraInternal) {
        this.cameraInternal = cameraInternal;
    }

    /**
     * In this stub, attach only sets the flag; CameraX attaches the bound use cases to the camera
     * at this point.
     */
    public void attach() {
        attached = true;
    }

    public void detach() {
        attached = false;
    }

    public void addUseCases(Collection<CameraUseCase> useCases) throws CameraBindException {
        synchronized (configLock) {
            for (CameraUseCase useCase : useCases) {
                if (boundUseCases.contains(useCase)) {
                    // Throws if any use case is already bound, and then binds none of them;
                    // CameraX's adapter instead skips use cases it already holds and binds the
                    // rest.
                    throw new CameraBindException("Use case is already bound");
                }
            }
            boundUseCases.addAll(useCases);
        }
    }

    public void removeUseCases(Collection<CameraUseCase> useCases) {
        synchronized (configLock) {
            boundUseCases.removeAll(useCases);
        }
    }

    public ArrayList<CameraUseCase> getUseCases() {
        synchronized (configLock) {
            return new ArrayList<>(boundUseCases);
        }
    }
}
