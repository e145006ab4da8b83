/*
 * Deletes one history record when a dialog button is clicked and then closes the dialog. Both kind
 * branches do the same thing: fetch the shared HistoryDatabase instance, delete target and
 * dismiss.
 */
package app.businesscard;

import android.content.DialogInterface;

import app.history.HistoryDatabase;
import model.HistoryItem;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final HistoryItem target;

    public DialogDismissListener(HistoryItem historyItem, int i) {
        this.kind = i;
        this.target = historyItem;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                HistoryDatabase historyDatabase = HistoryDatabase.getInstance();
                HistoryItem historyItem = this.target;
                // The delete runs before dismiss, so if deleteRecord throws, the dialog stays
                // open. The kind value does not change what happens here.
                historyDatabase.deleteRecord(historyItem);
                dialogInterface.dismiss();
                break;
            default:
                HistoryDatabase historyDatabase2 = HistoryDatabase.getInstance();
                HistoryItem historyItem2 = this.target;
                historyDatabase2.deleteRecord(historyItem2);
                dialogInterface.dismiss();
                break;
        }
    }
}
