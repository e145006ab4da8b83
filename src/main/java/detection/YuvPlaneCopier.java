package detection;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Copies one plane of a YUV_420_888 camera image into an NV21-style byte array, honouring the
 * plane's row and pixel strides.
 */
public final class YuvPlaneCopier {
    private YuvPlaneCopier() {
    }

    /**
     * The Y plane (output stride 1, full size) or a chroma plane (output stride 2, half width and height) is written from
     * {@code offset} on, one value every {@code outputStride} bytes.
     */
    public static void copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int outputStride) {
        ByteBuffer buffer = plane.getBuffer();
        buffer.rewind();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        // A chroma plane of 4:2:0 has half the rows and columns of the image.
        int planeWidth = outputStride == 1 ? width : width / 2;
        int planeHeight = outputStride == 1 ? height : height / 2;
        int out0 = offset;
        byte[] row = new byte[rowStride];
        for (int y = 0; y < planeHeight; y++) {
            int rowStart = y * rowStride;
            int length = Math.min(rowStride, buffer.capacity() - rowStart);
            buffer.position(rowStart);
            buffer.get(row, 0, length);
            for (int x = 0; x < planeWidth; x++) {
                int index = x * pixelStride;
                if (index < length) {
                    out[out0] = row[index];
                }
                out0 += outputStride;
            }
        }
    }
}
