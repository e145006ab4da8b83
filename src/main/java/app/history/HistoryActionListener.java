/*
 * Callbacks for history row events; HistoryItemClickListener calls onItemSelected for row taps
 * made outside selection mode.
 */
package app.history;

import model.HistoryItem;

public interface HistoryActionListener {
    void onItemSelected(HistoryItem item);

    void onSelectionCleared();

    void onSelectionChanged();
}
