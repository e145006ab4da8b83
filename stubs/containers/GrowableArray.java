// Stand-in for Compose's MutableVector: an array that grows, with its size.
package containers;

public class GrowableArray {
    public Object[] content;
    public int size;

    public GrowableArray(Object[] content) {
        this.content = content;
    }
}
