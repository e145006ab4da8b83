// Stand-in for Compose's PathNode.AbsVertical (SVG path command with 1 values).
package pathdata;

public class AbsVertical extends PathNode {
    public AbsVertical(float v1) {
        super(v1);
    }
}
