// Stand-in for Compose's PathNode.AbsArc: radii, rotation, the two arc flags and the end point.
package pathdata;

public class AbsArc extends PathNode {
    public final boolean largeArc;
    public final boolean sweep;

    public AbsArc(float rx, float ry, float rotation, boolean largeArc, boolean sweep, float x, float y) {
        super(rx, ry, rotation, x, y);
        this.largeArc = largeArc;
        this.sweep = sweep;
    }
}
