// Stand-in for androidx.window's runtime-compat window layout component (a WindowInfoTracker).
package androidx.window.layout;

public interface k_2 extends q_2 {
}
