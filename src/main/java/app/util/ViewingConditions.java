/*
 * Computes a default set of viewing-condition parameters once, at class load, from the white
 * point, luminance and matrix that ColorMath provides. The static block turns the white point into
 * three channel responses and derives the degree of adaptation, per-channel scaling, luminance
 * adaptation and background terms from them. It then passes the results to the constructor as
 * DEFAULT. The constructor only assigns fields, and rgbD is stored as passed, without a copy.
 */
package app.util;

public final class ViewingConditions {
  public static final ViewingConditions DEFAULT;
  public final float n;
  public final float aw;
  public final float nbb;
  public final float ncb;
  public final float c;
  public final float nc;
  public final float[] rgbD;
  public final float fl;
  public final float flRoot;
  public final float z;

  static {
    final float[] whitePoint = ColorMath.whitePoint;
    final float adaptingLuminance = (float) (ColorMath.luminance() * 63.66197723675813 / 100.0);
    final float[][] matrix_ = ColorMath.matrix;
    // Each channel is one matrix row times the white point, for example rW = w0*m00 + w1*m01 +
    // w2*m02.
    float rW = whitePoint[0] * matrix_[0][0] + whitePoint[1] * matrix_[0][1] + whitePoint[2] * matrix_[0][2];
    float gW = whitePoint[0] * matrix_[1][0] + whitePoint[1] * matrix_[1][1] + whitePoint[2] * matrix_[1][2];
    float bW = whitePoint[0] * matrix_[2][0] + whitePoint[1] * matrix_[2][1] + whitePoint[2] * matrix_[2][2];

    final float f = 1.0f;
    // With f fixed at 1.0 the test always holds, so c is always 0.69.
    final float c = (f >= 0.9) ? 0.69f : 0.655f;
    float d = f * (1.0f - ((1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f)));
    // Clamps d into [0, 1]; a computed 1.2 becomes 1 and -0.1 becomes 0.
    d = (d > 1.0) ? 1.0f : (d < 0.0) ? 0.0f : d;
    final float nc = f;

    // Each entry is d*(100/W) + 1 - d, which is 100/W at d = 1 and 1 at d = 0.
    final float[] rgbD = new float[]{d * (100.0f / rW) + 1.0f - d, d * (100.0f / gW) + 1.0f - d,
            d * (100.0f / bW) + 1.0f - d};

    final float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
    final float k4 = k * k * k * k;
    final float k4F = 1.0f - k4;
    final float fl = (k4 * adaptingLuminance) + (0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance));

    final float n = (ColorMath.luminance() / whitePoint[1]);
    final float z = 1.48f + (float) Math.sqrt(n);
    // nbb is 0.725 / n^0.2 and ncb copies it; for example n = 1 gives 0.725 for both.
    final float nbb = 0.725f / (float) Math.pow(n, 0.2);
    final float ncb = nbb;

    final float[] rgbAFactors =
            new float[]{
                                    (float) Math.pow(fl * rgbD[0] * rW / 100.0, 0.42), (float) Math.pow(fl * rgbD[1] * gW / 100.0, 0.42),
                                    (float) Math.pow(fl * rgbD[2] * bW / 100.0, 0.42)
                            };
    final float[] rgbA =
            new float[]{
                                    (400.0f * rgbAFactors[0]) / (rgbAFactors[0] + 27.13f),
                                    (400.0f * rgbAFactors[1]) / (rgbAFactors[1] + 27.13f),
                                    (400.0f * rgbAFactors[2]) / (rgbAFactors[2] + 27.13f)
                            };
    // Weights the red, green and blue responses by 2, 1 and 0.05, then scales the sum by nbb.
    final float aw = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;

    DEFAULT = new ViewingConditions(n, aw, nbb, ncb, c, nc, rgbD, fl, (float) Math.pow(fl, 0.25), z);
  }

  public ViewingConditions(
      float n,
      float aw,
      float nbb,
      float ncb,
      float c,
      float nc,
      float[] rgbD,
      float fl,
      float flRoot,
      float z) {
    this.n = n;
    this.aw = aw;
    this.nbb = nbb;
    this.ncb = ncb;
    this.c = c;
    this.nc = nc;
    this.rgbD = rgbD;
    this.fl = fl;
    this.flRoot = flRoot;
    this.z = z;
  }
}
