// Stand-in for a library 3x3 matrix (NotificationHelper kind 6 toString): its nine values.
package geometry;

public class Matrix3x3 {
    public final float[] values = new float[9];
}
