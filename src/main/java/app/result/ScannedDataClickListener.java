/*
 * Handles taps on the scanned-result screen, with the viewId fixed at construction: 0 opens the
 * note editor, 1 toggles the favorite flag, and any other value opens the content in a browser
 * when the activity's type is URL. The note dialog passes OK to NoteDialogClickListener with
 * viewId 1, which selects its ScannedDataActivity branch and the history table.
 */
package app.result;

import app.businesscard.DismissClickListener;

import androidx.core.content.res.ResourcesCompat;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;

import app.history.HistoryDatabase;
import analytics.Analytics;

public final class ScannedDataClickListener implements View.OnClickListener
{

  public final int viewId;
  public final ScannedDataActivity scannedActivity;

  public ScannedDataClickListener(ScannedDataActivity scannedActivity, int viewId)
  {
    this.viewId = viewId;
    this.scannedActivity = scannedActivity;
  }

  @Override
  public final void onClick(View view)
  {
    ScannedDataActivity activity = this.scannedActivity;
    switch (viewId)
    {
      case 0:
      {
        Analytics.logEvent("note_icon_click");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2132017584);
        AlertDialog dialog = builder.create();
        View noteView = LayoutInflater.from(activity).inflate(2131558502, null);
        EditText text = (EditText) noteView.findViewById(2131362139);
        text.requestFocus();
        // Pre-fills the editor with the stored remark, so the user edits it rather than retyping
        // it.
        text.setText(activity.remarkInfo);
        builder.setView(noteView);
        builder.setPositiveButton(2131951778, new NoteDialogClickListener(activity, text, dialog, 1));
        builder.setNegativeButton(2131951775, new DismissClickListener(dialog, 4));
        builder.show();
        break;
      }
      case 1:
      {
        // The flag flips before the write, and the icon changes only when updateFavorite on
        // history returns zero or more.
        activity.isFavorite = !activity.isFavorite;
        if (HistoryDatabase.getInstance().updateFavorite("history", activity.dbItemId, activity.isFavorite) >= 0L)
        {
          ImageView favoriteIcon = activity.favoriteButton;
          Resources resources = activity.getResources();
          int drawableId = activity.isFavorite ? 2131231273 : 2131231272;
          favoriteIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, drawableId, null));
        }
        break;
      }
      default:
      {
        // Only URL results react to this tap; every other type ignores it.
        if ("URL".equals(activity.type))
        {
          activity.openUrl();
        }
        break;
      }
    }
  }
}
