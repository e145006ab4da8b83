package common;

import android.view.View;

import adapter.AdapterContext;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the first-run language list; it keeps the adapter it belongs to.
 */
public final class RecyclerItemHolder extends RecyclerView.ViewHolder {
    public final AdapterContext adapter;

    public RecyclerItemHolder(AdapterContext adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
