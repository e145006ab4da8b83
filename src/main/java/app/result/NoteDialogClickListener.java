/*
 * Saves the text typed in a note dialog as the remark of a history row, for one of two result
 * screens chosen by viewId. Branch 0 treats the held activity as a CreationOutcomeActivity and
 * updates history_create. Any other value treats it as a ScannedDataActivity and updates history.
 * In both branches the remark is stored on the activity and the dialog dismissed before the
 * database write. The activity's remark view is refreshed only when that write returns a
 * non-negative value.
 */
package app.result;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import app.ads.BaseAdActivity;

import qrcodereader.scanner.barcode.qr.module.outcome.CreationOutcomeActivity;
import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;

import app.history.HistoryDatabase;
import analytics.Analytics;

public final class NoteDialogClickListener implements DialogInterface.OnClickListener
{

  /**
   * Must match the activity passed in, since each branch casts it without a check.
   */
  public final int viewId;
  public final BaseAdActivity outcomeActivity;
  public final EditText text;
  public final Dialog dialog;

  public NoteDialogClickListener(BaseAdActivity baseAdActivity, EditText text, AlertDialog dialog, int viewId)
  {
    this.viewId = viewId;
    this.outcomeActivity = baseAdActivity;
    this.text = text;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    Dialog dialog = this.dialog;
    EditText text = this.text;
    BaseAdActivity activity = this.outcomeActivity;
    switch (viewId)
    {
      case 0:
      {
        CreationOutcomeActivity creationActivity = (CreationOutcomeActivity) activity;
        Analytics.logEvent("note_dialog_ok_click");
        creationActivity.remarkInfo = text.getText().toString();
        dialog.dismiss();
        if (HistoryDatabase.getInstance().updateRemark("history_create", creationActivity.dbItemId, creationActivity.remarkInfo) >= 0L)
        {
          creationActivity.updateRemark();
          Analytics.logEvent("note_success");
        }
        break;
      }
      default:
      {
        ScannedDataActivity scannedActivity = (ScannedDataActivity) activity;
        Analytics.logEvent("note_dialog_ok_click");
        scannedActivity.remarkInfo = text.getText().toString();
        dialog.dismiss();
        if (HistoryDatabase.getInstance().updateRemark("history", scannedActivity.dbItemId, scannedActivity.remarkInfo) >= 0L)
        {
          scannedActivity.updateRemarkView();
          Analytics.logEvent("note_success");
        }
        break;
      }
    }
  }
}
