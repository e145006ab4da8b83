package app.scan.view;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import qrcodereader.scanner.barcode.qr.module.find.ImageCropperActivity;

public final class ImageCropTouchListener implements View.OnTouchListener {
    public final ImageCropperActivity activity;
    public final Matrix drawMatrix = new Matrix();
    public final Matrix savedMatrix = new Matrix();
    public final PointF lastTouch = new PointF();
    // 0 = idle, 1 = dragging, 2 = pinch zoom
    public int touchMode = 0;
    public float startDistance;
    public PointF midPoint;

    public ImageCropTouchListener(ImageCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Masking with 255 drops the pointer-index bits, leaving the bare action: 0 down, 1 up, 2
        // move, 5 second finger down, 6 a finger up.
        int action = event.getAction() & 255;
        if (action == 0) {
            this.touchMode = 1;
            // Moves are applied to the matrix saved here, not added up event by event, so each
            // move gives the full offset since touch-down.
            this.savedMatrix.set(activity.sourceImageView.getImageMatrix());
            this.lastTouch.set(event.getX(), event.getY());
            return true;
        } else if (action != 1) {
            if (action == 2) {
                if (this.touchMode == 1) {
                    float dx = event.getX() - this.lastTouch.x;
                    float dy = event.getY() - this.lastTouch.y;
                    this.drawMatrix.set(this.savedMatrix);
                    this.drawMatrix.postTranslate(dx, dy);
                } else if (this.touchMode == 2) {
                    float distance = ImageCropperActivity.fingerSpacing(event);
                    // Spacing of 10 px or less is ignored, since dividing by a tiny spacing would
                    // give a huge scale.
                    if (distance > 10.0f) {
                        // Scale is relative to the spacing at pinch start, e.g. 300 / 200 gives
                        // 1.5.
                        float scale = distance / this.startDistance;
                        this.drawMatrix.set(this.savedMatrix);
                        this.drawMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                    }
                }
                activity.sourceImageView.setImageMatrix(this.drawMatrix);
                return true;
            } else if (action == 5) {
                this.touchMode = 2;
                this.startDistance = ImageCropperActivity.fingerSpacing(event);
                // Midpoint and saved matrix are only refreshed when the fingers start more than 10
                // px apart.
                if (this.startDistance > 10.0f) {
                    float midX = (event.getX(0) + event.getX(1)) / 2.0f;
                    float midY = (event.getY(0) + event.getY(1)) / 2.0f;
                    this.midPoint = new PointF(midX, midY);
                    this.savedMatrix.set(activity.sourceImageView.getImageMatrix());
                }
                return true;
            } else if (action != 6) {
                return true;
            }
        }
        // Reached on up (1) and finger up (6), so lifting any finger ends both drag and pinch.
        this.touchMode = 0;
        return true;
    }
}
