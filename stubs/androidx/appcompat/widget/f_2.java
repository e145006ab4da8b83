// Stand-in for an R8-merged Material interface MultiHandler names (no members called).
package androidx.appcompat.widget;

public interface f_2 {
}
