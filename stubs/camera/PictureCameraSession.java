// Stand-in for the CameraX Camera (with its CameraControl and CameraInfo) that binding the device camera
// gives, on a host that has none: the camera of the picture camera. It has a flash unit and zoom ratios 1 to 4
// (linear zoom 0 to 1 spread evenly over them); it keeps what it is told (torch, zoom, the last focus and
// metering action) and its torch state and zoom state follow it. The picture it films does not change.
package camera;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.ExposureState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.TorchState;
import androidx.camera.core.ZoomState;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.internal.ImmutableZoomState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

public final class PictureCameraSession implements Camera, CameraControl, CameraInfo {
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);
    private final MutableLiveData<ZoomState> zoomState =
            new MutableLiveData<>(ImmutableZoomState.create(MIN_ZOOM, MAX_ZOOM, MIN_ZOOM, 0f));
    /** The last focus and metering action the camera was handed. */
    public FocusMeteringAction focusAction;

    @Override public CameraControl getCameraControl() { return this; }
    @Override public CameraInfo getCameraInfo() { return this; }
    @Override public CameraConfig getExtendedConfig() { throw new UnsupportedOperationException(); }

    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        torchState.setValue(torch ? TorchState.ON : TorchState.OFF);
        return Futures.immediateFuture(null);
    }

    @Override
    public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
        focusAction = action;
        return Futures.immediateFuture(FocusMeteringResult.create(true));
    }

    @Override
    public ListenableFuture<Void> cancelFocusAndMetering() {
        focusAction = null;
        return Futures.immediateFuture(null);
    }

    /** As CameraX's: a ratio outside 1 to 4 fails and leaves the zoom as it was. */
    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        return zoom(ratio, (ratio - MIN_ZOOM) / (MAX_ZOOM - MIN_ZOOM));
    }

    @Override
    public ListenableFuture<Void> setLinearZoom(float linearZoom) {
        return zoom(MIN_ZOOM + linearZoom * (MAX_ZOOM - MIN_ZOOM), linearZoom);
    }

    private ListenableFuture<Void> zoom(float ratio, float linearZoom) {
        if (linearZoom < 0f || linearZoom > 1f) {
            return Futures.immediateFailedFuture(new IllegalArgumentException("zoom out of range: " + ratio));
        }
        zoomState.setValue(ImmutableZoomState.create(ratio, MAX_ZOOM, MIN_ZOOM, linearZoom));
        return Futures.immediateFuture(null);
    }

    @Override
    public ListenableFuture<Integer> setExposureCompensationIndex(int index) { throw new UnsupportedOperationException(); }

    @Override public int getSensorRotationDegrees() { return 0; }
    @Override public int getSensorRotationDegrees(int relativeRotation) { return 0; }
    @Override public boolean hasFlashUnit() { return true; }
    @Override public LiveData<Integer> getTorchState() { return torchState; }
    @Override public LiveData<ZoomState> getZoomState() { return zoomState; }
    @Override public ExposureState getExposureState() { throw new UnsupportedOperationException(); }
    @Override public LiveData<CameraState> getCameraState() { throw new UnsupportedOperationException(); }
    @Override public String getImplementationType() { return IMPLEMENTATION_TYPE_UNKNOWN; }
    @Override public CameraSelector getCameraSelector() { throw new UnsupportedOperationException(); }
}
