/*
 * Dialog button handler that closes the dialog given at construction, ignoring both the
 * DialogInterface passed to onClick and which button was pressed.
 */
package app.businesscard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import qrcodereader.scanner.barcode.qr.module.outcome.CreationOutcomeActivity;
import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;

public final class DismissClickListener
implements DialogInterface.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DismissClickListener(AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Dialog dialog = this.dialog;
        // Each kind ends in dismiss(): kind 4 and the default return right after dismissing, and
        // kinds 0 to 3 fall through to the dismiss below the switch.
        switch (this.kind) {
            default: {
                dialog.dismiss();
                return;
            }
            case 4: {
                int flag = ScannedDataActivity.DEFAULT_FLAG;
                dialog.dismiss();
                return;
            }
            case 3: {
                int mode = CreationOutcomeActivity.DEFAULT_MODE;
            }
            case 2: 
            case 1: 
            case 0: 
        }
        dialog.dismiss();
    }
}
