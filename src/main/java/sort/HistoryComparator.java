package sort;

import java.util.Comparator;

import model.HistoryItem;

/**
 * Orders history items newest first. Mode 19 orders merged favourites by the time they were
 * favourited; modes 2 (print) and 3 (share) order a selection by scan or creation time.
 */
public final class HistoryComparator implements Comparator<HistoryItem> {
    public final int mode;

    public HistoryComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(HistoryItem a, HistoryItem b) {
        if (mode == 19) {
            return Long.compare(b.favoriteTime, a.favoriteTime);
        }
        return Long.compare(b.timestamp, a.timestamp);
    }
}
