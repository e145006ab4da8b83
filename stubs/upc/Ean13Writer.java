// Stand-in for ZXing's EAN13Writer: hands the encoding on to the served ZXing writer.
package upc;

import java.util.AbstractMap;
import java.util.Map;

import matrix.BitGrid;

public class Ean13Writer {
    public final int flags;

    public Ean13Writer(int flags) {
        this.flags = flags;
    }

    public BitGrid encode(String contents, int format, int width, int height, AbstractMap<?, ?> hints) {
        // The format argument is ignored and EAN_13 is always passed, so ZXing's rejection of
        // other formats never happens.
        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.oned.EAN13Writer()
                .encode(contents, com.google.zxing.BarcodeFormat.EAN_13, width, height,
                        (Map<com.google.zxing.EncodeHintType, ?>) (Map) hints);
        BitGrid grid = new BitGrid(matrix.getWidth(), matrix.getHeight());
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                grid.bits[y * matrix.getWidth() + x] = matrix.get(x, y);
            }
        }
        return grid;
    }
}
