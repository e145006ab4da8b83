// Stand-in for two library internals the app's copies name ColorMath: androidx.core's package-private CAM16
// color-appearance constants (CamUtils: the D65 white point, the XYZ to CAM16 RGB matrix, the luminance of
// mid grey, L* 50), and a view offset target that a posted task moves (setOffset).
package app.util;

public final class ColorMath {
    /** D65 white point in XYZ. */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};

    /** XYZ to cone responses (CAM16 RGB). */
    public static final float[][] matrix = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f},
    };

    /** The offset last set on this target. */
    public int offset;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** Y of L* 50, the usual background of the viewing conditions. */
    public static float luminance() {
        double fy = (50.0 + 16.0) / 116.0;
        double cube = fy * fy * fy;
        double y = cube > 216.0 / 24389.0 ? cube : (116.0 * fy - 16.0) / (24389.0 / 27.0);
        return (float) (y * 100.0);
    }
}
