package app.countdown;

/** Listener of a two-factor code countdown (CountDownView). */
public interface Cancellable {

    /** A new 30-second window has started. */
    void onReset();

    /** The current window is about to end. */
    void onFinish();
}
