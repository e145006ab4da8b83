// Stand-in for Compose's PathNode.RelSmoothQuad (SVG path command with 2 values).
package pathdata;

public class RelSmoothQuad extends PathNode {
    public RelSmoothQuad(float v1, float v2) {
        super(v1, v2);
    }
}
