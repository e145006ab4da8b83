package app.scan.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

import androidx.camera.core.ImageProxy;

/**
 * Handles a detector result list. Empty lists are retried on padded copies of the image; others
 * are filtered, held back or passed on to the processor.
 */
public final class BarcodeSuccessListener implements OnSuccessListener {
    public final boolean checkFormat;
    public final ImageProxy resultSink;
    public final int retryCount;
    public final VisionProcessor controller;
    public final InputImage sourceImage;

    public BarcodeSuccessListener(VisionProcessor controller, boolean checkFormat, int retryCount, InputImage sourceImage, ImageProxy resultSink) {
        this.controller = controller;
        this.checkFormat = checkFormat;
        this.retryCount = retryCount;
        this.sourceImage = sourceImage;
        this.resultSink = resultSink;
    }

    @Override
    public final void onSuccess(Object obj) {
        VisionProcessor visionProcessor = this.controller;
        boolean checkFormat = this.checkFormat;
        int retryCount = this.retryCount;
        InputImage inputImage = this.sourceImage;
        ImageProxy scanSession = this.resultSink;
        List list = (List) obj;
        if (list.isEmpty()) {
            // Retries add 50 each and stop at 200, so a call starting at 0 retries at most four
            // times. The format-checking path never retries.
            if (checkFormat || retryCount >= 200) {
                visionProcessor.listener.onFailure();
                return;
            }
            Bitmap sourceBitmap = inputImage.getBitmapInternal();
            if (sourceBitmap == null) {
                visionProcessor.listener.onFailure();
                return;
            }
            // Retry the detection on a copy of the image with a white border around it
            int widthPadding = sourceBitmap.getWidth() + 100;
            int heightPadding = sourceBitmap.getHeight() + 100;
            int horizontalPadding = (widthPadding - sourceBitmap.getWidth()) / 2;
            int verticalPadding = (heightPadding - sourceBitmap.getHeight()) / 2;
            Bitmap paddedBitmap = Bitmap.createBitmap(widthPadding, heightPadding, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(paddedBitmap);
            // -1 is 0xFFFFFFFF, opaque white.
            canvas.drawColor(-1);
            canvas.drawBitmap(sourceBitmap, horizontalPadding, verticalPadding, null);
            // The source bitmap is recycled here, so inputImage's bitmap must not be drawn after
            // this point.
            sourceBitmap.recycle();
            InputImage paddedImage = InputImage.fromBitmap(paddedBitmap, 0);
            // The retry runs without the format check and with the count raised by 50.
            visionProcessor.detectInImage(paddedImage, null, retryCount + 50, false);
            return;
        }
        try {
            ArrayList<Barcode> results = new ArrayList<>();
            for (Barcode barcodeResult : (List<Barcode>) list) {
                String rawValue = barcodeResult.getRawValue();
                if (TextUtils.isEmpty(rawValue)) {
                    rawValue = barcodeResult.getDisplayValue();
                }
                if (TextUtils.isEmpty(rawValue)) {
                    // Throwing ends the loop, so one barcode without a value fails the whole
                    // frame.
                    throw new EmptyBarcodeException("The raw value of the detected barcode is empty.");
                }
                if (checkFormat) {
                    int barcodeFormat = barcodeResult.getFormat();
                    // Formats above 4096 and format 0 are mapped to -1. Only format 256 is left
                    // out of the filtered results.
                    if (barcodeFormat > 4096 || barcodeFormat == 0) {
                        barcodeFormat = -1;
                    }
                    if (barcodeFormat != 256) {
                        results.add(barcodeResult);
                    }
                }
            }
            if (!checkFormat) {
                // Without the format check, only the first detected barcode is converted. The list
                // is known to be non-empty here.
                visionProcessor.convertResults(list.subList(0, 1), inputImage, (ImageProxy) scanSession, retryCount);
                return;
            }
            // Every barcode had format 256, so the unfiltered list is delivered at once.
            if (results.isEmpty()) {
                // batchMode is the static flag set by the batch-mode button. When it is off,
                // processing stops and the frame bitmap is handed over.
                if (!ScanFragment.batchMode) {
                    visionProcessor.enabled = false;
                    visionProcessor.listener.onImageReady(VisionProcessor.toBitmap(inputImage, (ImageProxy) scanSession));
                }
                visionProcessor.convertResults(list, inputImage, (ImageProxy) scanSession, retryCount);
                return;
            }
            if (!visionProcessor.results.isEmpty()) {
                // Results are delivered only once every one of them was already seen before
                for (Barcode barcodeResult : results) {
                    if (!visionProcessor.isDuplicate(barcodeResult)) {
                        // One new barcode replaces the stored set with this frame's list, and
                        // nothing is delivered yet.
                        visionProcessor.results.clear();
                        visionProcessor.results.addAll(list);
                        return;
                    }
                }
                if (!ScanFragment.batchMode) {
                    visionProcessor.enabled = false;
                    visionProcessor.listener.onImageReady(VisionProcessor.toBitmap(inputImage, (ImageProxy) scanSession));
                }
                visionProcessor.convertResults(list, inputImage, (ImageProxy) scanSession, retryCount);
                visionProcessor.results.clear();
                return;
            }
            // First sighting: results are only stored and wait for a later frame to repeat them.
            visionProcessor.results.addAll(results);
        } catch (BarcodeFormatException | EmptyBarcodeException e) {
            visionProcessor.listener.onFailure();
        }
    }
}
