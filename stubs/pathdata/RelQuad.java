// Stand-in for Compose's PathNode.RelQuad (SVG path command with 4 values).
package pathdata;

public class RelQuad extends PathNode {
    public RelQuad(float v1, float v2, float v3, float v4) {
        super(v1, v2, v3, v4);
    }
}
