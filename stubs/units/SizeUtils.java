// Stand-in for Compose's Size(width, height) packing (see geometry.Sizes).
package units;

public final class SizeUtils {
    private SizeUtils() {
    }

    public static long packSize(float width, float height) {
        return (((long) Float.floatToRawIntBits(width)) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }
}
