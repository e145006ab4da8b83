// Stand-in for Compose's PathNode.AbsQuad (SVG path command with 4 values).
package pathdata;

public class AbsQuad extends PathNode {
    public AbsQuad(float v1, float v2, float v3, float v4) {
        super(v1, v2, v3, v4);
    }
}
