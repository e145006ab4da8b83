// Stand-in for Compose's PathNode.RelVertical (SVG path command with 1 values).
package pathdata;

public class RelVertical extends PathNode {
    public RelVertical(float v1) {
        super(v1);
    }
}
