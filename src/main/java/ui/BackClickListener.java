package ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import com.google.mlkit.vision.common.InputImage;

import qrcodereader.scanner.barcode.qr.module.find.ImageCropperActivity;

/**
 * kind 6: the scan button of the picture screen. The part of the picture inside the crop frame,
 * as the user moved, zoomed and turned it, is cut out and sent through the screen's
 * VisionProcessor; its result listener opens the result screen or reports the failure.
 */
public final class BackClickListener implements View.OnClickListener {
    public final ImageCropperActivity activity;
    public final int kind;

    public BackClickListener(ImageCropperActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Nothing to scan until the picture is loaded.
        if (activity.bitmap == null) {
            return;
        }
        Bitmap crop = activity.cropPicture();
        if (crop == null) {
            return;
        }
        // A picture is scanned once, without the camera's two-frame format check.
        activity.scaleGestureHelper.detectInImage(InputImage.fromBitmap(crop, 0), null, 0, false);
    }
}
