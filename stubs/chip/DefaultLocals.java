// Stand-in for a Compose composition-local key of the default duration.
package chip;

public final class DefaultLocals {
    public static final Object localDefault = new Object();

    private DefaultLocals() {
    }
}
