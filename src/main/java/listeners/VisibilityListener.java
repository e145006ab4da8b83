package listeners;

/**
 * Listener of a VisibilityObservableImageView's visibility changes.
 */
public interface VisibilityListener {
}
