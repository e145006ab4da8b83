// Stand-in for Kotlin's lazy(LazyThreadSafetyMode.NONE) as DispatchHolder's IME role calls it.
package camera;

public final class Lazies {
    private Lazies() {
    }

    public static Object create(Object initializer) {
        return initializer;
    }
}
