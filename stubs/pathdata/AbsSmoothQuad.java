// Stand-in for Compose's PathNode.AbsSmoothQuad (SVG path command with 2 values).
package pathdata;

public class AbsSmoothQuad extends PathNode {
    public AbsSmoothQuad(float v1, float v2) {
        super(v1, v2);
    }
}
