// Stand-in for CameraX's internal LifecycleCameraRepository.Key: a lifecycle owner and a camera id.
package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;

import java.util.Objects;

public final class CameraKey {
    public final LifecycleOwner owner;
    public final String cameraId;

    public CameraKey(LifecycleOwner owner, String cameraId) {
        this.owner = owner;
        this.cameraId = cameraId;
    }

    @Override
    public boolean equals(Object other) {
        // Owners match by identity here, while CameraX's key compares them with equals.
        return other instanceof CameraKey && ((CameraKey) other).owner == owner && Objects.equals(((CameraKey) other).cameraId, cameraId);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(owner) * 31 + Objects.hashCode(cameraId);
    }
}
