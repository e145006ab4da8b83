// Stand-in for Compose's ScrollScope: scrolls by a delta and answers what was consumed.
package scroll;

public interface FlingScope {
    float scrollBy(float delta);
}
