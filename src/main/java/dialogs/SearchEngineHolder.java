package dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterContext;

/**
 * A row of the search-engine chooser dialog. It keeps the adapter it belongs to.
 */
public final class SearchEngineHolder extends RecyclerView.ViewHolder {
    public final AdapterContext context;

    public SearchEngineHolder(AdapterContext context, View itemView) {
        super(itemView);
        this.context = context;
    }
}
