/*
 * Caches the icon, label and checkbox views of one type row so that FilterAdapter.onBindViewHolder
 * can fill them without repeated lookups. It also keeps the adapter, which is how the row reaches
 * the dialog's selection.
 */
package app.history;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FilterItemViewHolder extends RecyclerView.ViewHolder {
    public static final int defaultIndex;
    public final Context context;
    public final ImageView iconView;
    public final TextView labelView;
    public final CheckBox checkBox;
    public final FilterAdapter adapter;

    public FilterItemViewHolder(final FilterAdapter owner, View itemView) {
        super(itemView);
        this.adapter = owner;
        this.context = itemView.getContext();
        this.iconView = itemView.findViewById(2131362290);
        this.labelView = itemView.findViewById(2131362792);
        this.checkBox = itemView.findViewById(2131362016);
    }

    static {
        defaultIndex = 0;
    }
}
