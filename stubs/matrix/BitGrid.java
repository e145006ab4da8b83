// Stand-in for ZXing's BitMatrix as the UPC-A role returns it.
package matrix;

public class BitGrid {
    public final int width;
    public final int height;
    public final boolean[] bits;

    public BitGrid(int width, int height) {
        this.width = width;
        this.height = height;
        this.bits = new boolean[width * height];
    }
}
