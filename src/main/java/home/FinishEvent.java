package home;

/**
 * Event bus message asking the main screen to close.
 */
public final class FinishEvent {
}
