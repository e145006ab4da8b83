package app.scan.view;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.concurrent.TimeUnit;

import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;

/**
 * A single-finger lift triggers focus and metering; multi-finger events go to the scale detector.
 */
public final class FocusTouchListener implements View.OnTouchListener {
    public final ScanFragment fragment;
    public final ScaleGestureDetector gestureDetector;

    public FocusTouchListener(ScanFragment scanFragment, ScaleGestureDetector scaleGestureDetector) {
        this.fragment = scanFragment;
        this.gestureDetector = scaleGestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ScanFragment fragment = this.fragment;
        ScaleGestureDetector gestureDetector = this.gestureDetector;
        // Multi-finger events go only to the scale detector, so a pinch never starts a focus.
        if (event.getPointerCount() != 1) {
            gestureDetector.onTouchEvent(event);
        } else if (event.getActionMasked() == 1 && fragment.cameraSession != null) {
            MeteringPointFactory meteringPointFactory = fragment.previewView.getMeteringPointFactory();
            // The touch is mapped through the preview transform to a metering point of size 0.15.
            MeteringPoint point = meteringPointFactory.createPoint(event.getX(), event.getY(), 0.15F);
            // Focus and metering cancel themselves after 5 s (5000 ms).
            FocusMeteringAction action = new FocusMeteringAction.Builder(point)
                    .setAutoCancelDuration(5L, TimeUnit.SECONDS)
                    .build();
            fragment.cameraSession.getCameraControl().startFocusAndMetering(action);
        }
        // Every event is consumed, whether or not it caused focus or scaling.
        return true;
    }
}
