package app.scan.view;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.concurrent.TimeUnit;

import camera.FocusMeteringAction;
import camera.MeteringPointData;
import camera.MeteringPointFactory;
import preview.PreviewPointFactory;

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
            float x = event.getX();
            float y = event.getY();
            PreviewPointFactory previewFactory = (PreviewPointFactory) meteringPointFactory;
            float[] coordinates = {x, y};
            PointF mappedPoint;
            // Map the touch through the preview transform; without one, use the factory's invalid point
            mapping: {
                // The factory's matrix is read and applied while holding the factory's monitor.
                synchronized (previewFactory) {
                    Matrix matrix = previewFactory.matrix;
                    if (matrix == null) {
                        mappedPoint = PreviewPointFactory.INVALID_POINT;
                        break mapping;
                    }
                    // mapPoints overwrites the coordinates array in place.
                    matrix.mapPoints(coordinates);
                }
                mappedPoint = new PointF(coordinates[0], coordinates[1]);
            }
            float pointX = mappedPoint.x;
            float pointY = mappedPoint.y;
            Rational aspectRatio = meteringPointFactory.surfaceAspectRatio;
            MeteringPointData pointData = new MeteringPointData();
            pointData.x = pointX;
            pointData.y = pointY;
            // Metering point size is 0.15, paired with the factory's surface aspect ratio.
            pointData.size = 0.15F;
            pointData.surfaceAspectRatio = aspectRatio;
            FocusMeteringAction pendingAction = new FocusMeteringAction(pointData);
            // Focus and metering cancel themselves after 5 s (5000 ms).
            pendingAction.autoCancelDurationMillis = TimeUnit.SECONDS.toMillis(5L);
            FocusMeteringAction action = new FocusMeteringAction(pendingAction);
            fragment.cameraSession.cameraAdapter.cameraImpl.cameraControl.startFocusAndMetering(action);
        }
        // Every event is consumed, whether or not it caused focus or scaling.
        return true;
    }
}
