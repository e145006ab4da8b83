/*
 * Click handler for entries in a history item's popup menu, keyed by kind. Kinds 0 and 4 close the
 * popup and ask for confirmation in a dialog whose positive button hands the item to
 * DialogDismissListener with a matching kind. Kind 1 and the default open a note editor prefilled
 * with the item's remark, saving through NoteEditClickListener and cancelling through
 * DismissClickListener. Kinds 2 and 3 build an export intent for the single item and start it.
 */
package app.businesscard;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import analytics.Analytics;
import app.click.ActivityUtils;
import model.HistoryItem;

public final class PopupMenuClickListener
implements View.OnClickListener {
    public final int kind;
    public final View anchor;
    public final HistoryItem item;
    /**
     * Closed by every kind, either before or after its own action.
     */
    public final PopupWindow popup;

    /**
     * Both constructors fill the same fields; only the argument order differs.
     */
    public PopupMenuClickListener(View view, HistoryItem historyItem, PopupWindow popupWindow, int kind) {
        this.kind = kind;
        this.anchor = view;
        this.item = historyItem;
        this.popup = popupWindow;
    }

    public PopupMenuClickListener(PopupWindow popupWindow, View view, HistoryItem historyItem, int kind) {
        this.kind = kind;
        this.popup = popupWindow;
        this.anchor = view;
        this.item = historyItem;
    }

    @Override
    public final void onClick(View view) {
        PopupWindow popupWindow = this.popup;
        HistoryItem historyItem = this.item;
        View anchorView = this.anchor;
        switch (this.kind) {
            default: {
                Analytics.logEvent("note_icon_click");
                AlertDialog.Builder builder = new AlertDialog.Builder(anchorView.getContext(), 2132017584);
                AlertDialog alertDialog = builder.create();
                View noteView = LayoutInflater.from(anchorView.getContext()).inflate(2131558502, null);
                EditText editText = (EditText)noteView.findViewById(2131362139);
                // The editor is focused and prefilled before the dialog is shown; a null remark
                // leaves it empty.
                editText.requestFocus();
                editText.setText(historyItem.remark);
                builder.setView(noteView);
                // The default branch passes kinds 1 and 5 where kind 1 passes 0 and 0; both
                // listeners behave the same for either value.
                builder.setPositiveButton(2131951778, new NoteEditClickListener(alertDialog, historyItem, editText, 1));
                builder.setNegativeButton(2131951775, new DismissClickListener(alertDialog, 5));
                builder.show();
                popupWindow.dismiss();
                return;
            }
            case 4: {
                popupWindow.dismiss();
                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(anchorView.getContext());
                dialogBuilder.setMessage(2131952128);
                // Cancelable, so back or a tap outside closes it without acting; the negative
                // button has no listener and only closes the dialog.
                dialogBuilder.setCancelable(true);
                dialogBuilder.setPositiveButton(2131951778, new DialogDismissListener(historyItem, 1));
                dialogBuilder.setNegativeButton(2131951775, null);
                dialogBuilder.show();
                return;
            }
            case 3: {
                Context context = anchorView.getContext();
                // The export helper takes an array, so the single item is wrapped; the boolean is
                // true for kind 3 and false for kind 2.
                HistoryItem[] items = new HistoryItem[]{historyItem};
                // With no context nothing is started, but the popup is still dismissed.
                if (context != null) {
                    ActivityUtils.startActivitySafely(context, ActivityUtils.createExportIntent(context, true, items));
                }
                popupWindow.dismiss();
                return;
            }
            case 2: {
                Context context = anchorView.getContext();
                HistoryItem[] items = new HistoryItem[]{historyItem};
                if (context != null) {
                    ActivityUtils.startActivitySafely(context, ActivityUtils.createExportIntent(context, false, items));
                }
                popupWindow.dismiss();
                return;
            }
            case 1: {
                Analytics.logEvent("note_icon_click");
                AlertDialog.Builder builder = new AlertDialog.Builder(anchorView.getContext(), 2132017584);
                AlertDialog alertDialog = builder.create();
                View noteView = LayoutInflater.from(anchorView.getContext()).inflate(2131558502, null);
                EditText editText = (EditText)noteView.findViewById(2131362139);
                editText.requestFocus();
                editText.setText(historyItem.remark);
                builder.setView(noteView);
                builder.setPositiveButton(2131951778, new NoteEditClickListener(alertDialog, historyItem, editText, 0));
                builder.setNegativeButton(2131951775, new DismissClickListener(alertDialog, 0));
                builder.show();
                popupWindow.dismiss();
                return;
            }
            case 0: 
        }
        popupWindow.dismiss();
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(anchorView.getContext());
        dialogBuilder.setMessage(2131952128);
        dialogBuilder.setCancelable(true);
        // Kind 0 passes kind 0 to DialogDismissListener where kind 4 passes 1.
        dialogBuilder.setPositiveButton(2131951778, new DialogDismissListener(historyItem, 0));
        dialogBuilder.setNegativeButton(2131951775, null);
        dialogBuilder.show();
    }
}
