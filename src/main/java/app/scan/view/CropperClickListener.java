/*
 * Handles taps on the image cropper page's buttons, with the behaviour chosen by the action code
 * given at construction. Action 0 advances the activity's touchMode and turns the source image
 * view to that many quarter turns; any other action closes the page. Each branch logs an analytics
 * event.
 */
package app.scan.view;

import android.graphics.RectF;
import android.view.View;

import qrcodereader.scanner.barcode.qr.module.find.ImageCropperActivity;

import analytics.Analytics;

public final class CropperClickListener implements View.OnClickListener {
  /** 0 rotates the image, any other value closes the page. */
  public final int action;
  public final ImageCropperActivity activity;

  public CropperClickListener(ImageCropperActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (action) {
      case 0:
        // rotate image source
        Analytics.logEvent("image_eidt_page_rotate_click");

        // Modulo 4 wraps the count after the fourth tap, e.g. 3 becomes 0, which sets the rotation
        // back to 0 degrees.
        activity.touchMode = (activity.touchMode + 1) % 4;

        // rotate the image view clockwise around the crop window's center
        RectF currentRectF = activity.getCropRect();
        activity.sourceImageView.setPivotX(currentRectF.centerX());
        activity.sourceImageView.setPivotY(currentRectF.centerY());
        activity.sourceImageView.setRotation(activity.touchMode * 90f);
        break;
      default:
        activity.finish();
        Analytics.logEvent("image_eidt_page_close_click");
        break;
    }
  }
}
