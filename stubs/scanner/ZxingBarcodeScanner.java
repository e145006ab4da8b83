// Stand-in for ML Kit's on-device barcode scanner (BarcodeScanning.getClient(): BarcodeScannerImpl and
// its native detector), which cannot run on this host. It decodes the picture with ZXing core and answers
// with ML Kit Barcode objects, the types the app's VisionProcessor reads.
package scanner;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ZxingBarcodeScanner implements BarcodeScanner {
    private final AtomicBoolean closed = new AtomicBoolean(false);

    public static BarcodeScanner getClient() {
        return new ZxingBarcodeScanner();
    }

    @Override
    public Task<List<Barcode>> process(InputImage image) {
        if (closed.get()) {
            return Tasks.forException(new MlKitException("This detector is already closed!", MlKitException.UNAVAILABLE));
        }
        if (image.getWidth() < 32 || image.getHeight() < 32) {
            return Tasks.forException(new MlKitException("InputImage width and height should be at least 32!", MlKitException.INVALID_ARGUMENT));
        }
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap == null) {
            // Only bitmap-backed input is decoded in this stub; ML Kit also decodes media-image,
            // byte-buffer and byte-array input, which fail here with INVALID_ARGUMENT.
            return Tasks.forException(new MlKitException("Only bitmap images are decoded on this host", MlKitException.INVALID_ARGUMENT));
        }
        try {
            // The task is already complete when it is returned, and the image's rotation is never
            // applied before decoding, whereas ML Kit runs detection off the calling thread and
            // honours the rotation.
            return Tasks.forResult(decode(bitmap));
        } catch (RuntimeException e) {
            return Tasks.forException(new MlKitException("Decoding failed: " + e, MlKitException.UNKNOWN, e));
        }
    }

    private static List<Barcode> decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<Barcode> barcodes = new ArrayList<>();
        MultiFormatReader reader = new MultiFormatReader();
        try {
            for (Result result : new GenericMultipleBarcodeReader(reader).decodeMultiple(binary, hints)) {
                int format = toMlKitFormat(result.getBarcodeFormat());
                if (format != Barcode.FORMAT_UNKNOWN) {
                    barcodes.add(new Barcode(new ZxingSource(result, format)));
                }
            }
        } catch (NotFoundException e) {
            // nothing found: an empty list, as ML Kit answers
        }
        return barcodes;
    }

    /** ZXing's format to ML Kit's format flag. */
    static int toMlKitFormat(BarcodeFormat format) {
        switch (format) {
            case CODE_128: return Barcode.FORMAT_CODE_128;
            case CODE_39: return Barcode.FORMAT_CODE_39;
            case CODE_93: return Barcode.FORMAT_CODE_93;
            case CODABAR: return Barcode.FORMAT_CODABAR;
            case DATA_MATRIX: return Barcode.FORMAT_DATA_MATRIX;
            case EAN_13: return Barcode.FORMAT_EAN_13;
            case EAN_8: return Barcode.FORMAT_EAN_8;
            case ITF: return Barcode.FORMAT_ITF;
            case QR_CODE: return Barcode.FORMAT_QR_CODE;
            case UPC_A: return Barcode.FORMAT_UPC_A;
            case UPC_E: return Barcode.FORMAT_UPC_E;
            case PDF_417: return Barcode.FORMAT_PDF417;
            case AZTEC: return Barcode.FORMAT_AZTEC;
            default: return Barcode.FORMAT_UNKNOWN;
        }
    }

    /** One ZXing result seen through ML Kit's BarcodeSource. */
    static final class ZxingSource implements BarcodeSource {
        private final Result result;
        private final int format;

        ZxingSource(Result result, int format) {
            this.result = result;
            this.format = format;
        }

        @Override public int getFormat() { return format; }
        /**
         * Always TYPE_UNKNOWN, and every structured getter below gives null, whereas ML Kit
         * classifies the content (URL, Wi-Fi, contact and so on) and fills the matching object.
         */
        @Override public int getValueType() { return Barcode.TYPE_UNKNOWN; }

        @Override
        public Rect getBoundingBox() {
            ResultPoint[] points = result.getResultPoints();
            if (points == null || points.length == 0) return null;
            float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
            for (ResultPoint p : points) {
                if (p == null) continue;
                left = Math.min(left, p.getX());
                top = Math.min(top, p.getY());
                right = Math.max(right, p.getX());
                bottom = Math.max(bottom, p.getY());
            }
            if (left > right) return null;
            return new Rect((int) left, (int) top, (int) Math.ceil(right), (int) Math.ceil(bottom));
        }

        @Override
        public Point[] getCornerPoints() {
            // Corners are ZXing's result points, whose count depends on the format (two for 1D
            // codes, three or four for QR), while ML Kit reports four corners.
            ResultPoint[] points = result.getResultPoints();
            if (points == null) return null;
            Point[] corners = new Point[points.length];
            for (int i = 0; i < points.length; i++) {
                corners[i] = points[i] == null ? new Point() : new Point((int) points[i].getX(), (int) points[i].getY());
            }
            return corners;
        }

        @Override public String getRawValue() { return result.getText(); }
        @Override public String getDisplayValue() { return result.getText(); }

        @Override
        public byte[] getRawBytes() {
            byte[] raw = result.getRawBytes();
            return raw != null ? raw : (result.getText() == null ? null : result.getText().getBytes(StandardCharsets.UTF_8));
        }

        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
    }

    @Override
    public Task<List<Barcode>> process(MlImage image) {
        // ML Kit decodes MlImage input; this stub always fails it.
        return Tasks.forException(new MlKitException("MlImage input is not supported on this host", MlKitException.INVALID_ARGUMENT));
    }

    @Override
    public Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees) {
        return process(InputImage.fromBitmap(bitmap, rotationDegrees));
    }

    @Override
    public Task<List<Barcode>> process(Image image, int rotationDegrees) {
        return process(InputImage.fromMediaImage(image, rotationDegrees));
    }

    @Override
    public Task<List<Barcode>> process(Image image, int rotationDegrees, Matrix matrix) {
        return process(InputImage.fromMediaImage(image, rotationDegrees, matrix));
    }

    @Override
    public Task<List<Barcode>> process(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
        return process(InputImage.fromByteBuffer(buffer, width, height, rotationDegrees, format));
    }

    @Override
    public int getDetectorType() {
        return TYPE_BARCODE_SCANNING;
    }

    @Override
    public Feature[] getOptionalFeatures() {
        return new Feature[0];
    }

    @Override
    public void close() {
        closed.set(true);
    }
}
