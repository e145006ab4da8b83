/*
 * Reacts to a checkbox toggle by adding its payload to a selection, or removing it, with the kind
 * choosing which selection. Kinds 0 and 1 take owner as a HistoryViewHolder and payload as a
 * HistoryItem. They update the adapter's selectedItems and then tell the listener's fragment that
 * the selection changed. Any other kind takes owner as a FilterItemViewHolder and payload as a
 * String entry. That entry goes into the filter dialog's items, and the select-all label is
 * recoloured to match.
 */
package app.businesscard;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.history.FilterAdapter;
import app.history.FilterItemViewHolder;
import model.HistoryItem;
import qrcodereader.scanner.barcode.qr.R;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which holder type owner and payload belong to.
    public final int kind;
    public final RecyclerView.ViewHolder owner;
    public final Object payload;

    public CheckChangeListener(RecyclerView.ViewHolder l0_2Var, Object obj, int i) {
        this.kind = i;
        this.owner = l0_2Var;
        this.payload = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Kinds 0 and 1 run identical code, so either value gives the same result for a history
        // row.
        switch (this.kind) {
            case 0:
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) this.owner;
                ScanHistoryAdapter scanHistoryAdapter = historyViewHolder.adapter;
                HistoryItem historyItem = (HistoryItem) this.payload;
                // Membership changes before the notification below, so the fragment sees the
                // updated set. The listener must be a WifiNetworkCallback whose fragment is an
                // ItemSelector, or the casts throw ClassCastException.
                if (z) {
                    scanHistoryAdapter.selectedItems.add(historyItem);
                } else {
                    scanHistoryAdapter.selectedItems.remove(historyItem);
                }
                ((ItemSelector) ((WifiNetworkCallback) historyViewHolder.adapter.listener).fragment).onSelectionChanged();
                break;
            case 1:
                HistoryViewHolder historyViewHolder2 = (HistoryViewHolder) this.owner;
                ScanHistoryAdapter scanHistoryAdapter2 = historyViewHolder2.adapter;
                HistoryItem historyItem2 = (HistoryItem) this.payload;
                if (z) {
                    scanHistoryAdapter2.selectedItems.add(historyItem2);
                } else {
                    scanHistoryAdapter2.selectedItems.remove(historyItem2);
                }
                ((ItemSelector) ((WifiNetworkCallback) historyViewHolder2.adapter.listener).fragment).onSelectionChanged();
                break;
            default:
                // Reached for every kind other than 0 and 1, so a wrong kind paired with a history
                // holder fails on this cast.
                FilterItemViewHolder filterItemViewHolder = (FilterItemViewHolder) this.owner;
                Context context = filterItemViewHolder.context;
                String str = (String) this.payload;
                FilterAdapter filterAdapter = filterItemViewHolder.adapter;
                if (z) {
                    filterAdapter.dialog.items.add(str);
                    // Checking any single entry turns the select-all label green.
                    filterAdapter.selectAllLabel.setTextColor(context.getResources().getColor(R.color.colorGreen));
                } else {
                    // The removal is skipped when the list is already empty.
                    if (!filterAdapter.dialog.items.isEmpty()) {
                        filterAdapter.dialog.items.remove(str);
                    }
                    // The label turns gray only after the last entry is gone. For example,
                    // unchecking one of three checked entries leaves two, and the label stays
                    // green.
                    if (filterAdapter.dialog.items.isEmpty()) {
                        filterAdapter.selectAllLabel.setTextColor(context.getResources().getColor(R.color.colorGray));
                    }
                }
                break;
        }
    }
}
