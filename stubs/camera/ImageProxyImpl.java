// Stand-in for CameraX's internal AndroidImageProxy: a camera frame (ImageProxy) over an
// android.media.Image.
package camera;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

import java.nio.ByteBuffer;

public final class ImageProxyImpl implements ImageProxy {
    private final Image image;

    public ImageProxyImpl(Image image) {
        this.image = image;
    }

    @Override public void close() { image.close(); }
    @Override public Rect getCropRect() { return image.getCropRect(); }
    @Override public void setCropRect(Rect rect) { image.setCropRect(rect); }
    @Override public int getFormat() { return image.getFormat(); }
    @Override public int getHeight() { return image.getHeight(); }
    @Override public int getWidth() { return image.getWidth(); }
    @Override public Image getImage() { return image; }

    /**
     * Builds new plane wrappers on every call, whereas CameraX's AndroidImageProxy builds them
     * once when constructed and hands back that same array.
     */
    @Override
    public PlaneProxy[] getPlanes() {
        Image.Plane[] planes = image.getPlanes();
        PlaneProxy[] proxies = new PlaneProxy[planes == null ? 0 : planes.length];
        for (int i = 0; i < proxies.length; i++) {
            final Image.Plane plane = planes[i];
            proxies[i] = new PlaneProxy() {
                @Override public int getRowStride() { return plane.getRowStride(); }
                @Override public int getPixelStride() { return plane.getPixelStride(); }
                @Override public ByteBuffer getBuffer() { return plane.getBuffer(); }
            };
        }
        return proxies;
    }

    @Override
    public ImageInfo getImageInfo() {
        final long timestamp = image.getTimestamp();
        return new ImageInfo() {
            @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
            @Override public long getTimestamp() { return timestamp; }
            @Override public int getRotationDegrees() { return 0; }
            @Override public Matrix getSensorToBufferTransformMatrix() { return new Matrix(); }
            @Override public void populateExifData(ExifData.Builder builder) { builder.setOrientationDegrees(0); }
        };
    }
}
