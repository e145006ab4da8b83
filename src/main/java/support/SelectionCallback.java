package support;


import app.imagereader.ImageReaderWrapper;
import app.history.BatchScanFragment;
import app.history.HistoryActionListener;
import model.HistoryItem;

import model.BulkScanItem;


/**
 * Row events of the batch-scan results list: a tap opens the scan result screen, a checkbox change
 * refreshes the selection title, and a long press starts multi-select.
 */
public final class SelectionCallback implements HistoryActionListener {
    public final BatchScanFragment fragment;

    public SelectionCallback(BatchScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(HistoryItem historyItem) {
        if (!(historyItem instanceof BulkScanItem) || fragment.getActivity() == null) {
            return;
        }
        // The batch list opens a row as the history list does.
        new ImageReaderWrapper(fragment).onItemSelected(historyItem);
    }

    @Override
    public void onSelectionCleared() {
        fragment.updateActionMode();
    }

    @Override
    public void onSelectionChanged() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().startActionMode(fragment);
        }
    }
}
