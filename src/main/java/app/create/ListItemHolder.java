/*
 * Plain RecyclerView row holder that wraps a row view and adds no state.
 */
package app.create;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListItemHolder extends RecyclerView.ViewHolder {
    public ListItemHolder(View itemView) {
        super(itemView);
    }
}
