// Stand-in for Compose's PathNode.Close.
package pathdata;

public final class PathCommands {
    public static final PathNode close = new PathNode() {
    };

    private PathCommands() {
    }
}
