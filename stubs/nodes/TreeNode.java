// Stand-in for a Compose layout node as MutableVector holds it.
package nodes;

public class TreeNode {
}
