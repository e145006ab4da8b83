/*
 * Handles taps on the screen shown after a code is created, with the viewId given to the
 * constructor choosing the action: 0 shares the image, 1 saves it to the gallery, 2 opens a note
 * editor, and any other value toggles the favorite flag. Every branch reads and writes fields on
 * the held CreationOutcomeActivity, so its image URI, history row id and favorite button must be
 * set before a tap arrives.
 */
package app.result;

import app.businesscard.DismissClickListener;

import androidx.core.content.res.ResourcesCompat;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

import permission.PermissionRequest;
import app.click.ActivityUtils;
import analytics.Analytics;
import app.history.HistoryDatabase;
import app.lifecycle.CameraProviderCallable;

import qrcodereader.scanner.barcode.qr.module.outcome.CreationOutcomeActivity;

public final class CreationOutcomeClickListener implements View.OnClickListener
{

  /**
   * Values other than 0, 1 and 2 all fall to the favorite toggle.
   */
  public final int viewId;
  public final CreationOutcomeActivity outcomeActivity;

  public CreationOutcomeClickListener(CreationOutcomeActivity outcomeActivity, int viewId)
  {
    this.viewId = viewId;
    this.outcomeActivity = outcomeActivity;
  }

  @Override
  public final void onClick(View view)
  {
    CreationOutcomeActivity activity = this.outcomeActivity;
    switch (viewId)
    {
      case 0:
      {
        Analytics.logEvent("create_success_page_click_share");
        Uri imageUri = activity.imageUri;
        // With no image URI the share tap only logs the analytics event.
        if (imageUri != null)
        {
          // The image travels as a JPEG stream extra, and the system chooser lets the user pick
          // the receiving app.
          Intent intent = new Intent("android.intent.action.SEND");
          intent.setType("image/jpeg");
          intent.putExtra("android.intent.extra.STREAM", imageUri);
          activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(2131952344)));
        }
        break;
      }
      case 1:
      {
        Analytics.logEvent("create_success_page_click_save");
        if (activity.imageUri != null)
        {
          try
          {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), activity.imageUri);
            // The name joins the activity's prefix and the current epoch milliseconds; for
            // example, prefix qr at 1234 ms gives qr_1234. The name is also kept on the activity.
            String fileName = activity.fileName = activity.fileNamePrefix + "_" + System.currentTimeMillis();
            // On API 29 and above the image is saved at once and a toast confirms it.
            if (Build.VERSION.SDK_INT >= 29)
            {
              ActivityUtils.saveImage(activity, bitmap, fileName);
              Analytics.logEvent("create_success_page_save_success");
              Toast.makeText(activity, activity.getResources().getString(2131952393), Toast.LENGTH_SHORT).show();
            }
            else
            {
              // Older versions need the storage permission before saving
              PermissionRequest request = new PermissionRequest();
              request.activity = activity;
              request.forPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                  .request(new CameraProviderCallable(26, activity, bitmap));
            }
          }
          catch (IOException e)
          {
            // A failed bitmap read only prints the trace, so nothing is saved and no toast
            // appears.
            e.printStackTrace();
          }
        }
        break;
      }
      case 2:
      {
        Analytics.logEvent("note_icon_click");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2132017584);
        AlertDialog dialog = builder.create();
        View noteView = LayoutInflater.from(activity).inflate(2131558502, null);
        EditText text = (EditText) noteView.findViewById(2131362139);
        text.requestFocus();
        // Pre-fills the editor with the current remark, so the user edits it rather than retyping
        // it.
        text.setText(activity.remarkInfo);
        builder.setView(noteView);
        // OK goes to NoteDialogClickListener with viewId 0, the branch that writes to the
        // history_create table.
        builder.setPositiveButton(2131951778, new NoteDialogClickListener(activity, text, dialog, 0));
        builder.setNegativeButton(2131951775, new DismissClickListener(dialog, 3));
        builder.show();
        break;
      }
      default:
      {
        // The flag flips before the database write, and the icon is redrawn only when
        // updateFavorite returns zero or more.
        activity.favorite ^= true;
        if (HistoryDatabase.getInstance().updateFavorite("history_create", activity.dbItemId, activity.favorite) >= 0L)
        {
          ImageView favoriteIcon = activity.favoriteButton;
          Resources resources = activity.getResources();
          int drawableId = activity.favorite ? 2131231273 : 2131231272;
          favoriteIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, drawableId, null));
        }
        break;
      }
    }
  }
}
