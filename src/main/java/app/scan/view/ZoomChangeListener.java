package app.scan.view;

import com.google.android.material.slider.Slider;

/**
 * Zoom slider of the scan page: a change made by the user sets the camera's linear zoom (0 to 1).
 */
public final class ZoomChangeListener implements Slider.OnChangeListener {
    public final ScanFragment fragment;

    public ZoomChangeListener(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        // Changes made by the zoom observer only follow the camera and are not sent back.
        if (fromUser && fragment.cameraSession != null) {
            fragment.cameraSession.getCameraControl().setLinearZoom(value);
        }
    }
}
