/*
 * Holds the views of one history list row and binds its controls according to the owning
 * ScanHistoryAdapter's selection mode. In selection mode the checkbox mirrors
 * adapter.selectedItems. Otherwise the edit button shows and toggles the favourite state, and the
 * more button opens the popup built by showPopupMenu, both through HistoryItemClickListener.
 * showPopupMenu is static and needs only an anchor view and an item, so listeners can call it
 * without a holder.
 */
package app.history;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.businesscard.PopupMenuClickListener;
import app.businesscard.ScanHistoryAdapter;
import model.HistoryItem;
import androidx.core.content.res.ResourcesCompat;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public final ScanHistoryAdapter adapter;
    public final Context context;
    public final ImageView iconView;
    public final ImageButton moreButton;
    public final ImageButton editButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView dateView;
    public final View rootView;
    public final CheckBox checkBox;

    public HistoryViewHolder(ScanHistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.rootView = itemView;
        this.context = itemView.getContext();
        this.iconView = itemView.findViewById(2131362266);
        this.moreButton = itemView.findViewById(2131362229);
        this.editButton = itemView.findViewById(2131362232);
        this.titleView = itemView.findViewById(2131362703);
        this.subtitleView = itemView.findViewById(2131362713);
        this.dateView = itemView.findViewById(2131362709);
        this.checkBox = itemView.findViewById(2131362015);
    }

    /**
     * Inflates the menu layout, sizes a focusable PopupWindow to that content, and shows it below
     * the anchor.
     */
    public static void showPopupMenu(View anchor, HistoryItem item) {
        Context context = anchor.getContext();
        int moreId = 2131558652;
        View menuView = View.inflate(context, moreId, null);
        // Both measure specs are UNSPECIFIED with size 0, so the menu measures at its natural
        // size, which then becomes the popup's fixed width and height.
        menuView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        int measuredWidth = menuView.getMeasuredWidth();
        int measuredHeight = menuView.getMeasuredHeight();
        PopupWindow popup = new PopupWindow(menuView, measuredWidth, measuredHeight, true);

        View detailItem = menuView.findViewById(2131362228);
        // Each menu entry gets its own PopupMenuClickListener carrying the popup, anchor and item;
        // the entries are told apart by the last argument.
        detailItem.setOnClickListener(new PopupMenuClickListener(popup, anchor, item, 4));

        View copyItem = menuView.findViewById(2131362230);
        copyItem.setOnClickListener(new PopupMenuClickListener(anchor, item, popup, 5));

        ImageButton shareBtn = menuView.findViewById(2131362233);
        shareBtn.setOnClickListener(new PopupMenuClickListener(anchor, item, popup, 2));

        ImageButton saveBtn = menuView.findViewById(2131362227);
        saveBtn.setOnClickListener(new PopupMenuClickListener(anchor, item, popup, 3));

        // Authentication records hide the share and save buttons (GONE); every other type shows
        // them (VISIBLE).
        if ("Authentication".equals(item.type)) {
            shareBtn.setVisibility(8);
            saveBtn.setVisibility(8);
        } else {
            shareBtn.setVisibility(0);
            saveBtn.setVisibility(0);
        }

        // A transparent background together with setOutsideTouchable lets a tap outside the popup
        // dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor, 0, 0);
    }

    /**
     * Rebinds the row's controls for the adapter's current mode, so a row only switches modes
     * after this is called again following a change to selectionMode.
     */
    public final void bindItem(HistoryItem item) {
        HistoryViewHolder holder = this;
        ScanHistoryAdapter adapter = holder.adapter;
        boolean selectionMode = adapter.selectionMode;
        CheckBox checkBox = holder.checkBox;

        if (selectionMode) {
            // The listener is removed before setChecked so that restoring the stored state does
            // not fire a selection change for this item.
            checkBox.setOnCheckedChangeListener((CheckBox.OnCheckedChangeListener) null);
            boolean isSelected = adapter.selectedItems.contains(item);
            checkBox.setChecked(isSelected);
            checkBox.setOnCheckedChangeListener(new CheckChangeListener(holder, item, 0));
        } else {
            Context context = holder.context;
            Resources resources = context.getResources();
            // The icon follows isPinned(), the same flag that the favourite click flips.
            int favoriteIconId = item.isPinned() ? 2131231273 : 2131231272;
            Resources.Theme theme = null;
            Drawable iconDrawable = ResourcesCompat.getDrawable(resources, favoriteIconId, theme);
            ImageButton editButton = holder.editButton;
            editButton.setImageDrawable(iconDrawable);
            editButton.setOnClickListener(new HistoryItemClickListener(holder, item, 0));
            moreButton.setOnClickListener(new HistoryItemClickListener(holder, item, 1));
            // Outside selection mode the checkbox is cleared with no listener attached, so a
            // recycled row drops its old check silently.
            checkBox.setOnCheckedChangeListener((CheckBox.OnCheckedChangeListener) null);
            checkBox.setChecked(false);
        }
    }
}
