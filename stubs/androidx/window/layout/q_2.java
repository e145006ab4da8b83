// Stand-in for androidx.window's WindowInfoTracker as WindowLayoutHolder keeps it.
package androidx.window.layout;

public interface q_2 {
}
