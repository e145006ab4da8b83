// Stand-in for Compose's PathNode.AbsCurve (SVG path command with 6 values).
package pathdata;

public class AbsCurve extends PathNode {
    public AbsCurve(float v1, float v2, float v3, float v4, float v5, float v6) {
        super(v1, v2, v3, v4, v5, v6);
    }
}
