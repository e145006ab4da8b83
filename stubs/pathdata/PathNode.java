// Stand-in for Compose's PathNode base of the path commands DispatchHolder.parsePathNodes builds.
package pathdata;

public abstract class PathNode {
    public final float[] values;

    protected PathNode(float... values) {
        this.values = values;
    }
}
