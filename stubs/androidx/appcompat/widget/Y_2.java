// Stand-in for an R8-merged appcompat menu callback interface DispatchHolder names (no members called).
package androidx.appcompat.widget;

public interface Y_2 {
}
