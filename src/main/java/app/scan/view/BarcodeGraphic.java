/*
 * Maps a detected barcode's bounding box from image coordinates into overlay view coordinates
 * once, in the constructor, and later draws two concentric circles at that box's center. Each edge
 * is scaled by the overlay's scale factor and shifted by its offsets, and the horizontal edges are
 * mirrored when the overlay is flipped. draw only reads the stored box and the two paints.
 */
package app.scan.view;

import static java.lang.Math.max;
import static java.lang.Math.min;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.click.ActivityUtils;
import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.module.find.GraphicOverlay;

import com.google.mlkit.vision.barcode.common.Barcode;

/**
 * Draws a marker circle at a barcode's center on the associated graphic overlay view.
 */
public final class BarcodeGraphic {

  public final GraphicOverlay overlay;
  public final Barcode barcode;
  public final Paint strokePaint;
  public final RectF boundingBox;
  public final Paint fillPaint;

  /** Initializes a barcode graphic instance. */
  public BarcodeGraphic(GraphicOverlay overlay, Barcode barcode) {
    this.overlay = overlay;
    this.barcode = barcode;
    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setColor(overlay.getContext().getApplicationContext().getResources()
            .getColor(R.color.colorAccent));
    strokePaint.setColor(Color.WHITE);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(ActivityUtils.dpToPx(overlay.getContext().getApplicationContext()
            .getResources(), 4));
    boundingBox = new RectF();

    // With a null barcode the box stays empty, and draw returns without painting.
    if (barcode != null) {
      boundingBox.set(barcode.getBoundingBox());
      float left = boundingBox.left;
      // Mirroring swaps which edge ends up on the left, so both edges are mapped first and then
      // ordered by min and max; e.g. width 1000, scale 2, dx 0 maps edges 100 and 300 to 800 and
      // 400, giving left 400 and right 800.
      left = overlay.isFlipped ?
          overlay.getWidth() - (left * overlay.scaleFactor - overlay.dx) :
          left * overlay.scaleFactor - overlay.dx;
      float right = boundingBox.right;
      right = overlay.isFlipped ?
          overlay.getWidth() - (right * overlay.scaleFactor - overlay.dx) :
          right * overlay.scaleFactor - overlay.dx;
      boundingBox.left = min(left, right);
      boundingBox.right = max(left, right);
      boundingBox.top = boundingBox.top * overlay.scaleFactor - overlay.dy;
      boundingBox.bottom = boundingBox.bottom * overlay.scaleFactor - overlay.dy;
    }
  }

  public void draw(Canvas canvas, float scaleFactor) {
    if (barcode == null) {
      return;
    }

    RectF rect = boundingBox;
    float centerX = (rect.left + rect.right) / 2;
    float centerY = (rect.top + rect.bottom) / 2;
    // The filled circle is 2 dp smaller in radius than the white ring, so the ring shows as an
    // outline around it; both radii grow by the scaleFactor argument.
    canvas.drawCircle(centerX, centerY, scaleFactor + ActivityUtils.dpToPx(overlay.getContext().getApplicationContext().getResources(), 13), fillPaint);
    canvas.drawCircle(centerX, centerY, scaleFactor + ActivityUtils.dpToPx(overlay.getContext().getApplicationContext().getResources(), 15), strokePaint);
  }
}
