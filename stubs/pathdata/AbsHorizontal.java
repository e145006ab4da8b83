// Stand-in for Compose's PathNode.AbsHorizontal (SVG path command with 1 values).
package pathdata;

public class AbsHorizontal extends PathNode {
    public AbsHorizontal(float v1) {
        super(v1);
    }
}
