package views;

/**
 * Listener of a CountDownView (the 30-second two-factor code window): onFinish when less than
 * 3.75 s are left (the time label turns to the warning colour), onReset when the window has run
 * out (the countdown restarts for the next window with the normal colour).
 */
public interface Cancellable {
    void onReset();

    void onFinish();
}
