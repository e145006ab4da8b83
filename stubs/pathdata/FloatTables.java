// Stand-in for the tables of Compose's fast float parser: exact float powers of ten 10^0..10^10 and,
// for 10^-325..10^308, the top 64 bits of each power's normalized binary mantissa (computed exactly).
package pathdata;

public final class FloatTables {
    public static final float[] powersOfTen = {1e0f, 1e1f, 1e2f, 1e3f, 1e4f, 1e5f, 1e6f, 1e7f, 1e8f, 1e9f, 1e10f};

    public static final long[] powerMantissas = new long[634];

    static {
        java.math.BigInteger ten = java.math.BigInteger.TEN;
        for (int e = -325; e <= 308; e++) {
            java.math.BigInteger num = e >= 0 ? ten.pow(e) : java.math.BigInteger.ONE;
            java.math.BigInteger den = e >= 0 ? java.math.BigInteger.ONE : ten.pow(-e);
            int k = 63 - (num.bitLength() - den.bitLength());
            java.math.BigInteger m;
            while (true) {
                m = k >= 0 ? num.shiftLeft(k).divide(den) : num.divide(den.shiftLeft(-k));
                if (m.bitLength() > 64) { k--; continue; }
                if (m.bitLength() < 64) { k++; continue; }
                break;
            }
            powerMantissas[e + 325] = m.longValue();
        }
    }

    private FloatTables() {
    }
}
