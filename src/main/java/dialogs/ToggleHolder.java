package dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterContext;

/**
 * A feedback-topic row of the feedback screen; a tap toggles isSelected.
 */
public final class ToggleHolder extends RecyclerView.ViewHolder {
    public final AdapterContext context;
    public boolean isSelected;

    public ToggleHolder(AdapterContext context, View itemView) {
        super(itemView);
        this.context = context;
    }
}
