package app.callback;

/**
 * Carries the object a dialog reports back to.
 */
public class TargetCallback {
    public final Object target;

    public TargetCallback(Object target) {
        this.target = target;
    }
}
