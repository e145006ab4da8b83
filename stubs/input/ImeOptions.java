// Stand-in for Compose's ImeOptions.Default.
package input;

public final class ImeOptions {
    public static final ImeOptions defaultAction = new ImeOptions();

    private ImeOptions() {
    }
}
