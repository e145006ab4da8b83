package app.filter;

import app.callback.TargetCallback;
import app.history.HistoryFragment;

/**
 * Hands the filter dialog's choice back to the history list it was opened from.
 */
public final class FilterResultCallback extends TargetCallback {
    public FilterResultCallback(HistoryFragment fragment) {
        super(fragment);
    }
}
