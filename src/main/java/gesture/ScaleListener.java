package gesture;

import android.view.ScaleGestureDetector;

import androidx.camera.core.ZoomState;

import app.scan.view.ScanFragment;

/**
 * kind 1: pinch zoom on the scan page's preview. The camera's zoom ratio is multiplied by the
 * pinch's scale factor.
 */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ScanFragment fragment;
    public final int kind;

    public ScaleListener(ScanFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (fragment.cameraSession == null) {
            return false;
        }
        ZoomState zoomState = fragment.cameraSession.getCameraInfo().getZoomState().getValue();
        float currentRatio = zoomState != null ? zoomState.getZoomRatio() : 1.0f;
        // The camera clamps the ratio to its own range.
        fragment.cameraSession.getCameraControl().setZoomRatio(currentRatio * detector.getScaleFactor());
        return true;
    }
}
