package dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterContext;

/**
 * A row of the share-by-email chooser dialog. It keeps the adapter it belongs to.
 */
public final class ShareEmailHolder extends RecyclerView.ViewHolder {
    public final AdapterContext context;

    public ShareEmailHolder(AdapterContext context, View itemView) {
        super(itemView);
        this.context = context;
    }
}
