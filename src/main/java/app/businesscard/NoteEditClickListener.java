/*
 * Positive-button handler of the note editor: it closes the dialog, reads the edited text and
 * writes it as the remark of the item's row through HistoryDatabase, logging analytics for the
 * click and for success. Every kind behaves the same.
 */
package app.businesscard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import model.HistoryItem;
import analytics.Analytics;
import app.history.HistoryDatabase;

public final class NoteEditClickListener
implements DialogInterface.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final HistoryItem note;
    public final EditText textInput;

    public NoteEditClickListener(AlertDialog alertDialog, HistoryItem historyItem, EditText editText, int kind) {
        this.kind = kind;
        this.dialog = alertDialog;
        this.note = historyItem;
        this.textInput = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            default: {
                this.dialog.dismiss();
                Analytics.logEvent("note_dialog_ok_click");
                String remark = this.textInput.getText().toString();
                // The update targets the item's own table by id; a negative result only skips the
                // success event, and the in-memory remark field is not changed here.
                if (HistoryDatabase.getInstance().updateRemark(this.note.getTableName(), this.note.id, remark) >= 0L) {
                    Analytics.logEvent("note_success");
                }
                return;
            }
            case 0: 
        }
        this.dialog.dismiss();
        Analytics.logEvent("note_dialog_ok_click");
        String remark = this.textInput.getText().toString();
        if (HistoryDatabase.getInstance().updateRemark(this.note.getTableName(), this.note.id, remark) >= 0L) {
            Analytics.logEvent("note_success");
        }
    }
}
