/*
 * Click handler for history rows and their more button. Kind 0 plays click feedback on the
 * holder's more button and opens the row's popup menu. Kind 1 handles a tap on the row: while the
 * adapter is selecting it only toggles the checkbox, otherwise it opens ScannedDataActivity with
 * the item's stored fields as extras, started from the fragment held by the adapter's listener.
 */
package app.businesscard;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.click.ActivityUtils;
import model.BulkScanItem;
import model.HistoryItem;
import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;

public final class ItemClickListener
implements View.OnClickListener {
    public final int kind;
    public final HistoryViewHolder holder;
    public final HistoryItem item;

    public ItemClickListener(HistoryViewHolder historyViewHolder, HistoryItem historyItem, int kind) {
        this.kind = kind;
        this.holder = historyViewHolder;
        this.item = historyItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                HistoryViewHolder historyViewHolder = this.holder;
                ActivityUtils.playClickFeedback(historyViewHolder.context, historyViewHolder.moreButton);
                HistoryViewHolder.showPopupMenu(view, this.item);
                return;
            }
            case 1: {
                HistoryViewHolder historyViewHolder = this.holder;
                ScanHistoryAdapter adapter = historyViewHolder.adapter;
                if (adapter.selectionMode) {
                    CompoundButton checkBox = historyViewHolder.checkBox;
                    // Toggling the checkbox lets the checkbox's own listener, set in bind, update
                    // the selection.
                    checkBox.setChecked(!checkBox.isChecked());
                    return;
                }
                // Requires the adapter's listener to be a WifiNetworkCallback whose fragment is an
                // ItemSelector, and the item to be a BulkScanItem; other types throw
                // ClassCastException.
                WifiNetworkCallback callback = (WifiNetworkCallback)adapter.listener;
                BulkScanItem scanItem = (BulkScanItem)this.item;
                Fragment host = (ItemSelector)callback.fragment;
                Intent intent = new Intent(host.getActivity(), ScannedDataActivity.class);
                // The stored bitmap string is sent as a Uri only when it is non-empty; otherwise
                // the extra is left out.
                if (!TextUtils.isEmpty(scanItem.barcodeBitmap)) {
                    intent.putExtra("Bitmap", Uri.parse(scanItem.barcodeBitmap));
                }
                intent.putExtra("rawText", scanItem.text);
                intent.putExtra("DBItemID", scanItem.id);
                intent.putExtra("BarcodeFormat", scanItem.format);
                intent.putExtra("Timestamp", scanItem.timestamp);
                intent.putExtra("RemarkInfo", scanItem.remark);
                intent.putExtra("favoriteTime", scanItem.favoriteTime);
                intent.putExtra("Type", "Authentication");
                intent.putExtra("DisplayContents", scanItem.display);
                // The source value is derived from the same display contents sent just above.
                intent.putExtra("authenticationFrom", ActivityUtils.getAuthenticationSource(scanItem.display));
                host.startActivity(intent);
                return;
            }
            case 0: 
        }
        HistoryViewHolder historyViewHolder = this.holder;
        ActivityUtils.playClickFeedback(historyViewHolder.context, historyViewHolder.moreButton);
        HistoryViewHolder.showPopupMenu(view, this.item);
    }
}
