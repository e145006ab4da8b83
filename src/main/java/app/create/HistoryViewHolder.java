/*
 * Holds one list row's view together with a reference to an AdapterContext.
 */
package app.create;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterContext;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public final AdapterContext adapter;

    public HistoryViewHolder(AdapterContext adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
