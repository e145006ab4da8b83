package size;

/**
 * Packs a width and height into one long, as Compose's Size value class holds them: the width's
 * float bits in the high half, the height's in the low half.
 */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static long packSize(float width, float height) {
        return (((long) Float.floatToRawIntBits(width)) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }
}
