/*
 * Holds the views of one scan-history row and wires them to the owning adapter's state. The
 * constructor looks up the child views, registers a countdown listener and starts the countdown
 * from the current time, while timerHandler can refresh remainingText and timeView once a second
 * from expireTime. bind picks listeners by the adapter's selection mode: while selecting, the
 * checkbox mirrors membership in selectedItems; otherwise the copy and more buttons are armed, and
 * the more button leads to showPopupMenu.
 */
package app.businesscard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.r_2;

import app.adapter.MultiHandler;
import model.HistoryItem;
import qrcodereader.scanner.barcode.qr.tailoredViews.CountDownView;

public final class HistoryViewHolder
extends RecyclerView.ViewHolder {
    public String expireTime;
    /**
     * Recomputed from expireTime on each timer tick and read by CopyClickListener, so a copy takes
     * the text current at click time.
     */
    public String remainingText;
    public final ScanHistoryAdapter adapter;
    /**
     * Kind 0 makes the handler treat this holder as its target; on message 1 it refreshes
     * remainingText and timeView and re-posts itself 1000 ms later, all on the main thread.
     */
    public final MessageHandler timerHandler = new MessageHandler(this, Looper.getMainLooper(), 0);
    public final View root;
    public final Context context;
    public final ImageView thumbnail;
    public final ImageButton moreButton;
    public final ImageButton copyButton;
    public final TextView titleView;
    public final CountDownView countDownView;
    public final TextView timeView;
    public final TextView contentView;
    public final CheckBox checkBox;

    public HistoryViewHolder(ScanHistoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.root = view;
        this.context = view.getContext();
        this.thumbnail = (ImageView)view.findViewById(2131362266);
        this.moreButton = (ImageButton)view.findViewById(2131362229);
        this.copyButton = (ImageButton)view.findViewById(2131362226);
        this.titleView = (TextView)view.findViewById(2131362703);
        this.countDownView = (CountDownView)view.findViewById(2131362704);
        this.timeView = (TextView)view.findViewById(2131362715);
        this.contentView = (TextView)view.findViewById(2131362709);
        this.checkBox = (CheckBox)view.findViewById(2131362015);
        MultiHandler multiHandler = new MultiHandler(this, 1);
        this.countDownView.setAddCountDownListener(multiHandler);
        this.countDownView.setCountdownTime(r_2.s(System.currentTimeMillis()));
    }

    public static void showPopupMenu(View view, HistoryItem historyItem) {
        View content = View.inflate(view.getContext(), 2131558651, null);
        // Mode 0 is UNSPECIFIED, so the content reports its natural size, which then sizes the
        // popup.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        PopupWindow popupWindow = new PopupWindow(content, content.getMeasuredWidth(), content.getMeasuredHeight(), true);
        // Kind 0 opens a confirmation dialog for the item and kind 1 opens the note editor; the
        // two constructors differ only in argument order.
        content.findViewById(2131362228).setOnClickListener(new PopupMenuClickListener(popupWindow, view, historyItem, 0));
        content.findViewById(2131362230).setOnClickListener(new PopupMenuClickListener(view, historyItem, popupWindow, 1));
        // A transparent background together with outside-touchable lets a tap outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view, 0, 0);
    }

    public final void bind(HistoryItem historyItem) {
        ScanHistoryAdapter scanHistoryAdapter = this.adapter;
        boolean selectionMode = scanHistoryAdapter.selectionMode;
        CompoundButton checkBox = this.checkBox;
        if (selectionMode) {
            // The listener is cleared before setChecked so restoring a recycled row's state does
            // not fire the previous item's listener.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(scanHistoryAdapter.selectedItems.contains(historyItem));
            checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, historyItem, 0));
        } else {
            CopyClickListener copyClickListener = new CopyClickListener(this, 0);
            this.copyButton.setOnClickListener(copyClickListener);
            ItemClickListener itemClickListener = new ItemClickListener(this, historyItem, 0);
            this.moreButton.setOnClickListener(itemClickListener);
            // Outside selection mode the checkbox is unchecked with no listener attached, so its
            // state changes notify nothing.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(false);
        }
    }
}
