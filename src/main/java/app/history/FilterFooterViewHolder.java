/*
 * Wires the filter dialog's footer row. It publishes its confirm label to the adapter as
 * selectAllLabel, colours that label by whether any type is selected, and attaches
 * FilterClickListener with action 0 to cancel and action 1 to confirm.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class FilterFooterViewHolder extends RecyclerView.ViewHolder {
    public final FilterAdapter adapter;

    public FilterFooterViewHolder(final FilterAdapter owner, View itemView) {
        super(itemView);
        adapter = owner;
        TextView cancelLabel = itemView.findViewById(2131362729);
        owner.selectAllLabel = itemView.findViewById(2131362756);
        FilterDialog dialog = owner.dialog;
        List<String> dialogItems = dialog.items;
        // The colour depends on whether the selection is empty at the moment this holder is
        // constructed.
        if (dialogItems != null && !dialogItems.isEmpty()) {
            owner.selectAllLabel.setTextColor(dialog.getContext().getResources().getColor(2131099736));
        } else {
            owner.selectAllLabel.setTextColor(dialog.getContext().getResources().getColor(2131099828));
        }
        cancelLabel.setOnClickListener(new FilterClickListener(this, 0));
        owner.selectAllLabel.setOnClickListener(new FilterClickListener(this, 1));
    }
}
