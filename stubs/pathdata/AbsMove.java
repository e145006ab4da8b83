// Stand-in for Compose's PathNode.AbsMove (SVG path command with 2 values).
package pathdata;

public class AbsMove extends PathNode {
    public AbsMove(float v1, float v2) {
        super(v1, v2);
    }
}
