/*
 * Feeds the history filter dialog's list: one row per distinct record type with an icon, label and
 * checkbox, plus a trailing footer row that holds the cancel and confirm buttons. FilterDialog
 * submits the type list with an empty string appended and stores that entry's index in
 * emptyItemIndex. getItemViewType compares each position against that index, and the value it
 * returns is also the layout resource that onCreateViewHolder inflates. Checkbox state is read
 * from dialog.items, the list the footer's confirm button later hands to HistoryFragment, so the
 * dialog holds the selection and the adapter only shows it.
 */
package app.history;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import app.businesscard.CheckChangeListener;
import app.businesscard.ItemDiffCallback;
import app.click.ClickHandler;
import androidx.core.content.res.ResourcesCompat;

public final class FilterAdapter extends ListAdapter {

    public FilterAdapter(FilterDialog dialog) {
        super(new ItemDiffCallback(5));
        this.dialog = dialog;
    }

    public final FilterDialog dialog;
    /**
     * Filled in by FilterFooterViewHolder's constructor, so it is null until the footer row has
     * been created, and a newly built footer holder replaces it.
     */
    public TextView selectAllLabel;

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so they stay matched to rows only while the submitted list keeps
        // its order.
        return (long) position;
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type is a layout resource id rather than a small constant because
        // onCreateViewHolder inflates it directly. For example, with three types the list has four
        // entries: position 3 is the footer and positions 0 to 2 are type rows.
        return position == dialog.emptyItemIndex ? 2131558534 : 2131558533;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows fall through without binding; their buttons are wired once, in
        // FilterFooterViewHolder's constructor.
        if (holder instanceof FilterItemViewHolder) {
            FilterItemViewHolder itemHolder = (FilterItemViewHolder) holder;
            String formatType = (String) getItem(position);
            int defaultIndex = FilterItemViewHolder.defaultIndex;
            int iconRes;
            // Barcode and Product share one icon, and any type not listed here gets the fallback
            // icon.
            switch (formatType) {
                case "SMS":
                    iconRes = 2131231131;
                    break;
                case "Wifi":
                    iconRes = 2131231134;
                    break;
                case "Geo":
                    iconRes = 2131231129;
                    break;
                case "Phone":
                    iconRes = 2131231130;
                    break;
                case "URL":
                    iconRes = 2131231133;
                    break;
                case "ISBN":
                    iconRes = 2131231172;
                    break;
                case "Contact":
                    iconRes = 2131231127;
                    break;
                case "Calendar":
                    iconRes = 2131231125;
                    break;
                case "Email":
                    iconRes = 2131231128;
                    break;
                case "Barcode":
                case "Product":
                    iconRes = 2131231102;
                    break;
                default:
                    iconRes = 2131231132;
                    break;
            }

            int labelStringRes = 0;
            // This follows the icon switch, except that Barcode and Product get separate labels;
            // unlisted types get the fallback label.
            switch (formatType) {
                case "Contact":
                    labelStringRes = 2131951854;
                    break;
                case "URL":
                    labelStringRes = 2131952404;
                    break;
                case "Calendar":
                    labelStringRes = 2131951783;
                    break;
                case "Geo":
                    labelStringRes = 2131951955;
                    break;
                case "Email":
                    labelStringRes = 2131951899;
                    break;
                case "SMS":
                    labelStringRes = 2131952349;
                    break;
                case "Wifi":
                    labelStringRes = 2131952416;
                    break;
                case "Phone":
                    labelStringRes = 2131952267;
                    break;
                case "Barcode":
                    labelStringRes = 2131951760;
                    break;
                case "Product":
                    labelStringRes = 2131952286;
                    break;
                case "ISBN":
                    labelStringRes = 2131951981;
                    break;
                default:
                    labelStringRes = 2131952384;
                    break;
            }

            Resources resources = itemHolder.context.getResources();
            Drawable icon = ResourcesCompat.getDrawable(resources, iconRes, (Resources.Theme) null);
            itemHolder.iconView.setImageDrawable(icon);
            itemHolder.labelView.setText(labelStringRes);
            // The old listener is detached before setChecked, so a recycled holder does not report
            // this programmatic check as a toggle of the previous row's type.
            itemHolder.checkBox.setOnCheckedChangeListener(null);
            // The box is checked when the type is already in the dialog's selected list.
            itemHolder.checkBox.setChecked(itemHolder.adapter.dialog.items.contains(formatType));

            itemHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(itemHolder, formatType, 2));
            itemHolder.itemView.setOnClickListener(new ClickHandler(9, itemHolder, formatType));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = inflater.inflate(viewType, parent, false);
        switch (viewType) {
            case 2131558533: {
                return new FilterItemViewHolder(this, itemView);
            }
            case 2131558534: {
                return new FilterFooterViewHolder(this, itemView);
            }
            default:
                // Any view type other than the two that getItemViewType returns fails immediately.
                throw new IllegalStateException(
                        "Unexpected value: " + viewType);
        }
    }
}
