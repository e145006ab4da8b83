package dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterContext;

/**
 * A row of the settings language dialog; a tap applies the language and restarts the app. It keeps the adapter it belongs to.
 */
public final class AppRestartHolder extends RecyclerView.ViewHolder {
    public final AdapterContext context;

    public AppRestartHolder(AdapterContext context, View itemView) {
        super(itemView);
        this.context = context;
    }
}
