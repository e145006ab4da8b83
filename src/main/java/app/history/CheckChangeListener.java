/*
 * Keeps a history adapter's selection in step with one row's checkbox. Checking adds the row's
 * item and unchecking removes it; after either change, the adapter's listener is called through
 * onSelectionCleared.
 */
package app.history;

import android.widget.CompoundButton;

import model.HistoryItem;

import app.businesscard.ScanHistoryAdapter;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final HistoryViewHolder holder;
    public final HistoryItem item;

    public CheckChangeListener(HistoryViewHolder historyViewHolder, HistoryItem historyItem, int mode) {
        this.mode = mode;
        this.holder = historyViewHolder;
        this.item = historyItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        // The case 0 and default branches run identical steps, so every mode value behaves the
        // same way.
        switch (mode) {
            case 0: {
                ScanHistoryAdapter adapter = this.holder.adapter;
                HistoryItem listItem = this.item;
                if (check) {
                    adapter.selectedItems.add(listItem);
                } else {
                    adapter.selectedItems.remove(listItem);
                }
                ((HistoryActionListener) adapter.listener).onSelectionCleared();
                return;
            }
            default: {
                ScanHistoryAdapter adapter = this.holder.adapter;
                HistoryItem listItem = this.item;
                if (check) {
                    adapter.selectedItems.add(listItem);
                } else {
                    adapter.selectedItems.remove(listItem);
                }
                ((HistoryActionListener) adapter.listener).onSelectionCleared();
                return;
            }
        }
    }
}
