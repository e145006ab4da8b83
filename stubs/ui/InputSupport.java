// Stand-in for Compose's text-input platform check (nothing to prepare on this host).
package ui;

public final class InputSupport {
    private InputSupport() {
    }

    public static void prepare() {
    }
}
