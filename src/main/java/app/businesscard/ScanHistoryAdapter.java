/*
 * Binds HistoryItem rows into a RecyclerView through ListAdapter diffing, in one of two row styles
 * fixed by the constructor used. viewType 0 uses this package's HistoryViewHolder and a
 * WifiNetworkCallback; viewType 1 uses app.history.HistoryViewHolder and a HistoryActionListener.
 * Both share a selection mode: when it is on, rows show a checkbox tied to the caller's
 * selectedItems set and hide their action buttons. setSelectionMode refreshes all rows with
 * selectionPayload, which onBindViewHolder handles by toggling visibility instead of doing a full
 * rebind.
 */
package app.businesscard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import model.HistoryItem;
import app.click.ActivityUtils;

import java.text.DateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ScanHistoryAdapter extends ListAdapter {

    /**
     * Holds the WifiNetworkCallback or the HistoryActionListener given to the constructor; it is
     * typed Object because the two constructors take unrelated types.
     */
    public final Object listener;
    /**
     * The caller's HashSet is stored by reference, so selections made here show up in the caller's
     * set, and clearing it here clears theirs.
     */
    public final Set selectedItems;
    public boolean selectionMode = false;

    /**
     * These are plain Object markers. Payload lists are searched with contains, which for Object
     * compares identity, so only these exact instances match.
     */
    public final Object selectionPayload = new Object();
    public final Object textPayload = new Object();
    /**
     * Set to 0 or 1 by the constructor; every create and bind switches on it, and any non-zero
     * value takes the card path.
     */
    public final int viewType;

    public ScanHistoryAdapter(HashSet hashSet, WifiNetworkCallback wifiNetworkCallback) {
        super(new ItemDiffCallback(0));
        this.viewType = 0;
        this.selectedItems = hashSet;
        this.listener = wifiNetworkCallback;
    }

    public final void setSelectionMode(boolean z) {
        this.selectionMode = z;
        if (!z) {
            // Leaving selection mode empties the set, so every checkbox starts unchecked the next
            // time selection begins.
            this.selectedItems.clear();
        }
        // Every current row is notified with selectionPayload, so onBindViewHolder takes its
        // partial path; with an empty list getItemCount is 0 and nothing is notified.
        notifyItemRangeChanged(0, getItemCount(), this.selectionPayload);
    }

    public final void bindHistoryViewHolder(HistoryViewHolder historyViewHolder, int i) {
        int i2;
        HistoryItem item = (HistoryItem) getItem(i);
        historyViewHolder.root.setOnClickListener(new ItemClickListener(historyViewHolder, item, 1));
        historyViewHolder.root.setOnLongClickListener(new ItemLongClickListener(historyViewHolder, item, 0));
        historyViewHolder.titleView.setText(item.text);
        historyViewHolder.contentView.setText(item.remark);
        // expireTime is assigned before message 1 is sent to the holder's timerHandler a few lines
        // below.
        historyViewHolder.expireTime = ActivityUtils.extractKey(item.text);
        // Only entries whose authentication source is exactly "Google" get the first icon; any
        // other result, null included, gets the second.
        if ("Google".equals(ActivityUtils.getAuthenticationSource(item.text))) {
            i2 = 2131231165;
        } else {
            i2 = 2131231124;
        }
        historyViewHolder.timerHandler.sendEmptyMessage(1);
        historyViewHolder.thumbnail.setImageDrawable(ResourcesCompat.getDrawable(historyViewHolder.context.getResources(), i2, null));
        ScanHistoryAdapter scanHistoryAdapter = historyViewHolder.adapter;
        View view = historyViewHolder.moreButton;
        View view2 = historyViewHolder.copyButton;
        CheckBox checkBox = historyViewHolder.checkBox;
        if (scanHistoryAdapter.selectionMode) {
            // The old listener is removed first because setChecked fires it, and on a recycled
            // holder it would act on the previous item.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(scanHistoryAdapter.selectedItems.contains(item));
            checkBox.setOnCheckedChangeListener(new CheckChangeListener(historyViewHolder, item, 1));
        } else {
            // In selection mode these button listeners are left unchanged; the buttons are hidden
            // below instead.
            view2.setOnClickListener(new CopyClickListener(historyViewHolder, 1));
            view.setOnClickListener(new ItemClickListener(historyViewHolder, item, 2));
        }
        // 0 is View.VISIBLE and 8 is View.GONE, and true ^ selectionMode is just !selectionMode,
        // so either the checkbox or the two buttons show, never both.
        checkBox.setVisibility(scanHistoryAdapter.selectionMode ? 0 : 8);
        view2.setVisibility(true ^ scanHistoryAdapter.selectionMode ? 0 : 8);
        view.setVisibility(!scanHistoryAdapter.selectionMode ? 0 : 8);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.viewType) {
            case 0:
                bindHistoryViewHolder((HistoryViewHolder) viewHolder, i);
                return;
            default:
                bindCardViewHolder((app.history.HistoryViewHolder) viewHolder, i);
                return;
        }
    }

    public ScanHistoryAdapter(HashSet hashSet, app.history.HistoryActionListener historyActionListener) {
        super(new ItemDiffCallback(6));
        this.viewType = 1;
        this.selectedItems = hashSet;
        this.listener = historyActionListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.viewType) {
            case 0:
                return new HistoryViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(2131558529, viewGroup, false));
            default:
                return new app.history.HistoryViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(2131558535, viewGroup, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        switch (this.viewType) {
            case 0:
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) viewHolder;
                // An empty payload list means a full bind, as for a new item or a plain
                // notifyItemChanged.
                if (list.isEmpty()) {
                    bindHistoryViewHolder(historyViewHolder, i);
                    return;
                }
                // selectionPayload is checked before textPayload, so when both are queued the
                // selection branch runs, and that branch also rebinds the text.
                if (!list.contains(this.selectionPayload)) {
                    if (list.contains(this.textPayload)) {
                        historyViewHolder.bind((HistoryItem) getItem(i));
                        return;
                    }
                    // Any other payload is ignored, and the row is left as it is.
                    return;
                }
                // Visibility is toggled here; bind sets the checkbox and the listeners for the
                // current mode.
                HistoryItem item = (HistoryItem) getItem(i);
                ScanHistoryAdapter scanHistoryAdapter = historyViewHolder.adapter;
                int i2 = 0;
                historyViewHolder.checkBox.setVisibility(scanHistoryAdapter.selectionMode ? 0 : 8);
                historyViewHolder.copyButton.setVisibility(true ^ scanHistoryAdapter.selectionMode ? 0 : 8);
                View view = historyViewHolder.moreButton;
                if (scanHistoryAdapter.selectionMode) {
                    i2 = 8;
                }
                view.setVisibility(i2);
                historyViewHolder.bind(item);
                return;
            default:
                app.history.HistoryViewHolder historyViewHolder2 = (app.history.HistoryViewHolder) viewHolder;
                if (list.isEmpty()) {
                    bindCardViewHolder(historyViewHolder2, i);
                    return;
                }
                if (!list.contains(this.selectionPayload)) {
                    if (list.contains(this.textPayload)) {
                        historyViewHolder2.bindItem((HistoryItem) getItem(i));
                        return;
                    }
                    return;
                }
                HistoryItem item2 = (HistoryItem) getItem(i);
                ScanHistoryAdapter scanHistoryAdapter2 = historyViewHolder2.adapter;
                historyViewHolder2.checkBox.setVisibility(scanHistoryAdapter2.selectionMode ? 0 : 8);
                historyViewHolder2.editButton.setVisibility(true ^ scanHistoryAdapter2.selectionMode ? 0 : 8);
                // Authentication rows never show the edit button, whatever the mode.
                if ("Authentication".equals(item2.type)) {
                    historyViewHolder2.editButton.setVisibility(8);
                }
                historyViewHolder2.moreButton.setVisibility(true ^ scanHistoryAdapter2.selectionMode ? 0 : 8);
                historyViewHolder2.bindItem(item2);
                return;
        }
    }

    /**
     * item.type must not be null, since a switch on a null String throws NullPointerException.
     */
    public final void bindCardViewHolder(app.history.HistoryViewHolder historyViewHolder, int i) {
        int i2;
        HistoryItem item = (HistoryItem) getItem(i);
        historyViewHolder.itemView.setOnClickListener(new app.history.HistoryItemClickListener(historyViewHolder, item, 2));
        historyViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(historyViewHolder, item, 1));
        historyViewHolder.titleView.setText(item.text);
        // Style 3 is DateFormat.SHORT for both date and time, in the default locale. The timestamp
        // goes to subtitleView and item.remark to dateView.
        historyViewHolder.subtitleView.setText(DateFormat.getDateTimeInstance(3, 3).format(Long.valueOf(item.timestamp)));
        historyViewHolder.dateView.setText(item.remark);
        switch (item.type) {
            case "Contact":
                i2 = 2131231127;
                break;
            case "Authentication":
                i2 = "Google".equals(ActivityUtils.getAuthenticationSource(item.text)) ? 2131231165 : 2131231124;
                break;
            case "Calendar":
                i2 = 2131231125;
                break;
            case "Geo":
                i2 = 2131231129;
                break;
            case "SMS":
                i2 = 2131231131;
                break;
            // Web links pick the video, image or document icon in that order, falling back to a
            // generic link icon; a URL that passes both isVideoUrl and isImageUrl gets the video
            // icon.
            case "URL":
                if (ActivityUtils.isVideoUrl(item.text)) {
                    i2 = 2131231286;
                } else if (ActivityUtils.isImageUrl(item.text)) {
                    i2 = 2131231171;
                } else {
                    i2 = ActivityUtils.isDocumentUrl(item.text) ? 2131231147 : 2131231133;
                }
                break;
            case "ISBN":
                i2 = 2131231172;
                break;
            case "Wifi":
                i2 = 2131231134;
                break;
            case "Email":
                i2 = 2131231128;
                break;
            case "Phone":
                i2 = 2131231130;
                break;
            case "Product":
                i2 = 2131231102;
                break;
            default:
                if (item.text.startsWith("http://") || item.text.startsWith("https://")) {
                    if (ActivityUtils.isVideoUrl(item.text)) {
                        i2 = 2131231286;
                    } else if (ActivityUtils.isImageUrl(item.text)) {
                        i2 = 2131231171;
                    } else {
                        i2 = ActivityUtils.isDocumentUrl(item.text) ? 2131231147 : 2131231133;
                    }
                } else {
                    String str = item.format;
                    // A missing format is treated as QR_CODE, and unrecognised formats get the
                    // same icon as the Product type.
                    if (str == null || "QR_CODE".equals(str)) {
                        i2 = 2131231132;
                    } else if ("PDF_417".equals(item.format)) {
                        i2 = 2131231203;
                    } else if ("DATA_MATRIX".equals(item.format)) {
                        i2 = 2131231138;
                    } else {
                        i2 = "AZTEC".equals(item.format) ? 2131231100 : 2131231102;
                    }
                }
                break;
        }
        historyViewHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(historyViewHolder.context.getResources(), i2, null));
        ScanHistoryAdapter scanHistoryAdapter = historyViewHolder.adapter;
        View view = historyViewHolder.moreButton;
        ImageButton imageButton = historyViewHolder.editButton;
        CheckBox checkBox = historyViewHolder.checkBox;
        if (scanHistoryAdapter.selectionMode) {
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(scanHistoryAdapter.selectedItems.contains(item));
            checkBox.setOnCheckedChangeListener(new app.history.CheckChangeListener(historyViewHolder, item, 1));
        } else {
            // The edit button shows one of two icons depending on item.isPinned(), and the icon is
            // refreshed only outside selection mode.
            imageButton.setImageDrawable(ResourcesCompat.getDrawable(historyViewHolder.context.getResources(), item.isPinned() ? 2131231273 : 2131231272, null));
            imageButton.setOnClickListener(new app.history.HistoryItemClickListener(historyViewHolder, item, 3));
            view.setOnClickListener(new app.history.HistoryItemClickListener(historyViewHolder, item, 4));
        }
        checkBox.setVisibility(scanHistoryAdapter.selectionMode ? 0 : 8);
        imageButton.setVisibility(true ^ scanHistoryAdapter.selectionMode ? 0 : 8);
        view.setVisibility(true ^ scanHistoryAdapter.selectionMode ? 0 : 8);
        // This runs after the general visibility settings, so Authentication rows hide the edit
        // button in both modes.
        if ("Authentication".equals(item.type)) {
            imageButton.setVisibility(8);
        }
    }
}
