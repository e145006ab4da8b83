// Stand-in for a camera frame (CameraX ImageProxy of a device's ImageReader) on a host without a camera:
// one frame that holds a bitmap. Closing it tells the picture camera that the analyzer is done with it.
package camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BitmapImageProxy implements ImageProxy {
    private final Bitmap bitmap;
    private final Runnable onClose;
    private final long timestamp = System.nanoTime();
    private final AtomicBoolean closed = new AtomicBoolean(false);
    private Rect cropRect;

    public BitmapImageProxy(Bitmap bitmap, Runnable onClose) {
        this.bitmap = bitmap;
        this.onClose = onClose;
        this.cropRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public void close() {
        if (closed.compareAndSet(false, true) && onClose != null) {
            onClose.run();
        }
    }

    @Override public Rect getCropRect() { return cropRect; }
    @Override public void setCropRect(Rect rect) { cropRect = rect != null ? rect : new Rect(0, 0, getWidth(), getHeight()); }
    @Override public int getFormat() { return PixelFormat.RGBA_8888; }
    @Override public int getHeight() { return bitmap.getHeight(); }
    @Override public int getWidth() { return bitmap.getWidth(); }
    /** The frame has no YUV planes: its pixels are the bitmap. */
    @Override public PlaneProxy[] getPlanes() { return new PlaneProxy[0]; }
    /** No media Image backs a picture frame. */
    @Override public Image getImage() { return null; }
    @Override public Bitmap toBitmap() { return bitmap; }

    @Override
    public ImageInfo getImageInfo() {
        return new ImageInfo() {
            @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
            @Override public long getTimestamp() { return timestamp; }
            @Override public int getRotationDegrees() { return 0; }
            @Override public Matrix getSensorToBufferTransformMatrix() { return new Matrix(); }
            @Override public void populateExifData(ExifData.Builder builder) { builder.setOrientationDegrees(0); }
        };
    }
}
