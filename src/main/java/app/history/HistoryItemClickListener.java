/*
 * Handles clicks on a history row and its buttons, chosen by action. Actions 0 and 3 flip the
 * item's favourite state through HistoryDatabase; action 1 and any unlisted value open the popup
 * menu; action 2 is the row tap. Each button action first plays click feedback on the matching
 * HistoryViewHolder button. The row tap either toggles the checkbox in selection mode or reports
 * the item to the adapter's listener.
 */
package app.history;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import app.businesscard.ScanHistoryAdapter;
import app.click.ActivityUtils;
import model.HistoryItem;

public final class HistoryItemClickListener implements View.OnClickListener {
    public final int action;
    public final HistoryViewHolder holder;
    public final HistoryItem item;

    public HistoryItemClickListener(HistoryViewHolder holder, HistoryItem item, int action) {
        this.action = action;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                HistoryViewHolder holder2 = this.holder;
                Context context2 = holder2.context;
                ImageButton editBtn = holder2.editButton;
                ActivityUtils.playClickFeedback(context2, editBtn);
                HistoryDatabase database2 = HistoryDatabase.getInstance();
                HistoryItem item2 = this.item;
                // The new state is the opposite of isPinned(): a pinned item is set to not
                // favourite, and an unpinned item is set to favourite.
                boolean isFavorite2 = !item2.isPinned();
                database2.setFavorite(item2, isFavorite2);
                return;
            }
            case 1: {
                HistoryViewHolder holder1 = this.holder;
                Context context1 = holder1.context;
                ImageButton moreButton = holder1.moreButton;
                ActivityUtils.playClickFeedback(context1, moreButton);
                HistoryItem item1 = this.item;
                // The popup is anchored to the clicked view v.
                HistoryViewHolder.showPopupMenu(v, item1);
                return;
            }
            case 2: {
                HistoryViewHolder holder2 = this.holder;
                ScanHistoryAdapter adapter = holder2.adapter;
                boolean b = adapter.selectionMode;

                // In selection mode the tap only flips the checkbox, and whatever checked-change
                // listener bindItem attached handles the selection update.
                if (b) {
                    CheckBox checkBox = holder2.checkBox;
                    boolean isChecked = checkBox.isChecked();
                    checkBox.setChecked(!isChecked);
                } else {
                    // The adapter's listener must implement HistoryActionListener, or this cast
                    // throws ClassCastException.
                    HistoryActionListener listener = (HistoryActionListener) adapter.listener;
                    HistoryItem item2 = this.item;
                    listener.onItemSelected(item2);
                }
                return;
            }
            // Behaves the same as action 0.
            case 3: {
                HistoryViewHolder holder2 = this.holder;
                Context context2 = holder2.context;
                ImageButton editBtn = holder2.editButton;
                ActivityUtils.playClickFeedback(context2, editBtn);
                HistoryDatabase database3 = HistoryDatabase.getInstance();
                HistoryItem item3 = this.item;
                boolean isFavorite3 = !item3.isPinned();
                database3.setFavorite(item3, isFavorite3);
                return;
            }
            // Behaves the same as action 1, and also catches any action value not listed above.
            default: {
                HistoryViewHolder holder2 = this.holder;
                Context context2 = holder2.context;
                ImageButton moreButton = holder2.moreButton;
                ActivityUtils.playClickFeedback(context2, moreButton);
                HistoryItem item2 = this.item;
                HistoryViewHolder.showPopupMenu(v, item2);
                return;
            }
        }
    }
}
