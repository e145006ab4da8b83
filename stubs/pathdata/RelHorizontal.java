// Stand-in for Compose's PathNode.RelHorizontal (SVG path command with 1 values).
package pathdata;

public class RelHorizontal extends PathNode {
    public RelHorizontal(float v1) {
        super(v1);
    }
}
