// Stand-in for Compose's PathNode.RelMove (SVG path command with 2 values).
package pathdata;

public class RelMove extends PathNode {
    public RelMove(float v1, float v2) {
        super(v1, v2);
    }
}
