package app.result;

import android.content.DialogInterface;

import java.util.List;

import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;

import app.click.ActivityUtils;

/**
 * Handles a pick in a list dialog. id is the chosen index into items, and items must hold Strings.
 * viewId 2001 opens the item, and 2002 opens it with the result format. Other values do nothing
 * and leave the dialog open.
 */
public final class ScannedDataChoiceListener implements DialogInterface.OnClickListener
{

  public final ScannedDataActivity scannedDataActivity;
  public final int viewId;
  public final List items;

  public ScannedDataChoiceListener(int viewId, List items, ScannedDataActivity scannedDataActivity)
  {
    this.scannedDataActivity = scannedDataActivity;
    this.viewId = viewId;
    this.items = items;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int id)
  {
    ScannedDataActivity activity = this.scannedDataActivity;
    int viewId = this.viewId;
    List items = this.items;
    if (viewId == 2001)
    {
      dialogInterface.dismiss();
      ActivityUtils.openSelected(activity, (String) items.get(id));
    }
    else if (viewId == 2002)
    {
      dialogInterface.dismiss();
      ActivityUtils.openSelectedAs(activity, (String) items.get(id), activity.resultFormat);
    }
  }
}
