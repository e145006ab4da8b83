/*
 * Dismisses the dialog it was built with on each click of its view, whatever kind it holds.
 */
package home;

import android.app.Dialog;
import android.view.View;

/**
 * kind 0: a close button that dismisses its dialog.
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogCloseListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
