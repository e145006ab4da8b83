package app.scan.view;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import androidx.camera.core.ImageProxy;

/**
 * Receives scan outcomes. onFailure covers empty detections and barcodes without a value.
 */
public interface ScanResultCallback {
    void onFailure();

    void onImageReady(Bitmap bitmap);

    void onResults(ArrayList arrayList, ArrayList arrayList2, List list, ImageProxy imageProxy);
}
