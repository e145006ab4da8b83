/*
 * Long-press handler for history rows that enters or extends selection. In selection mode it
 * toggles the row's checkbox; otherwise it adds the item to the adapter's selectedItems and, for
 * kind 0, starts an action mode with the fragment as callback, while other kinds notify the
 * adapter's HistoryActionListener. It always returns true, consuming the long press.
 */
package app.businesscard;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import model.HistoryItem;
import app.history.HistoryActionListener;

public final class ItemLongClickListener
implements View.OnLongClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final HistoryItem item;

    public ItemLongClickListener(RecyclerView.ViewHolder viewHolder, HistoryItem historyItem, int kind) {
        this.kind = kind;
        this.holder = viewHolder;
        this.item = historyItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            default: {
                // Non-zero kinds expect a holder from app.history, not this package's
                // HistoryViewHolder.
                app.history.HistoryViewHolder historyViewHolder = (app.history.HistoryViewHolder)this.holder;
                ScanHistoryAdapter adapter = historyViewHolder.adapter;
                if (adapter.selectionMode) {
                    CompoundButton checkBox = historyViewHolder.checkBox;
                    checkBox.setChecked(!checkBox.isChecked());
                    return true;
                }
                adapter.selectedItems.add(this.item);
                ((HistoryActionListener)adapter.listener).onSelectionChanged();
                return true;
            }
            case 0: 
        }
        HistoryViewHolder historyViewHolder = (HistoryViewHolder)this.holder;
        ScanHistoryAdapter adapter = historyViewHolder.adapter;
        if (adapter.selectionMode) {
            CompoundButton checkBox = historyViewHolder.checkBox;
            checkBox.setChecked(!checkBox.isChecked());
            return true;
        }
        adapter.selectedItems.add(this.item);
        ItemSelector selector = (ItemSelector)((WifiNetworkCallback)adapter.listener).fragment;
        // If the fragment is detached the item stays added but no action mode starts.
        if (selector.getActivity() == null) return true;
        selector.getActivity().startActionMode(selector);
        return true;
    }
}
