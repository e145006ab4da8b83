/*
 * Empty marker interface; implementing it adds no members, only a type tag.
 */
package slidingpane;

public interface PaneMarker {
}
