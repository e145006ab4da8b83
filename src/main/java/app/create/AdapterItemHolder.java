/*
 * RecyclerView row holder that keeps the AdapterContext that created it next to the row view.
 */
package app.create;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterContext;

public final class AdapterItemHolder extends RecyclerView.ViewHolder {
    public final AdapterContext adapter;

    public AdapterItemHolder(AdapterContext adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
