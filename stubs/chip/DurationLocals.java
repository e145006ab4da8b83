// Stand-in for a Compose composition-local key of the duration configuration.
package chip;

public final class DurationLocals {
    public static final Object localConfig = new Object();

    private DurationLocals() {
    }
}
