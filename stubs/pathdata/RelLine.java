// Stand-in for Compose's PathNode.RelLine (SVG path command with 2 values).
package pathdata;

public class RelLine extends PathNode {
    public RelLine(float v1, float v2) {
        super(v1, v2);
    }
}
