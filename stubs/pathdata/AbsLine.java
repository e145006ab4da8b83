// Stand-in for Compose's PathNode.AbsLine (SVG path command with 2 values).
package pathdata;

public class AbsLine extends PathNode {
    public AbsLine(float v1, float v2) {
        super(v1, v2);
    }
}
