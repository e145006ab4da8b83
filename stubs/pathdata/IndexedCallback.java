// Stand-in for a Compose lambda holder (target, kind) that DispatchHolder's IME role makes lazily.
package pathdata;

public class IndexedCallback {
    public final Object target;
    public final int kind;

    public IndexedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
