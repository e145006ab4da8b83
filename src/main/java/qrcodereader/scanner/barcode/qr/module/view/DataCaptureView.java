/*
 * Draws a looping scan sweep: a bitmap slides from just below the top band down to the bottom edge
 * of the view every 1.5 seconds, fading in and out at the ends. A ValueAnimator that repeats
 * forever drives it, with a DispatchingAnimatorListener (code 0) on its updates; onDraw reads the
 * sweep position from scanProgress. Attaching decodes the bitmap and starts the animator,
 * detaching recycles the bitmap and cancels, and visibility changes pause or resume.
 */
package qrcodereader.scanner.barcode.qr.module.view;

import app.ui.animation.DispatchingAnimatorListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import qrcodereader.scanner.barcode.qr.R;

public class DataCaptureView extends AppCompatImageView {
    /**
     * Fraction of the sweep from 0 to 1 read by onDraw; no method of this class writes it.
     */
    public float scanProgress = 0.0f;
    public int alpha = 0;
    public Bitmap bitmap;

    public final Rect drawRect = new Rect();
    public final Paint paint = new Paint();
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(1500L);

    public DataCaptureView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DataCaptureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        animator.addUpdateListener(new DispatchingAnimatorListener(this, 0));
        // -1 is ValueAnimator.INFINITE, so the sweep keeps repeating until cancel is called on
        // detach.
        animator.setRepeatCount(-1);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The bitmap is decoded again on every attach because detaching recycles it. It is a copy of
        // its own, so the recycling leaves the resource cache's picture whole.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_picture);
        animator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling the recycled bitmap makes onDraw skip drawing until the next attach decodes a
        // new one.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        animator.cancel();
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        // Pausing instead of cancelling lets the sweep continue from the same point when the view
        // is shown again.
        if (visibility == View.VISIBLE) {
            animator.resume();
        } else {
            animator.pause();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !bitmap.isRecycled()) {
            // At progress 0 the bitmap's bottom sits 50 px from the top; at progress 1 it sits at
            // the view's bottom. Example: height 1050, bitmap 200, progress 0.5 gives top = (500 -
            // 200) + 50 = 350 and bottom 550.
            final int top = (int) (scanProgress * (getHeight() - 50) -
                bitmap.getHeight()) + 50;
            // The bitmap is stretched to the full view width while keeping its own height.
            final int bitmapWidth = getWidth();
            final int bitmapHeight = top + bitmap.getHeight();
            drawRect.set(0, top, bitmapWidth, bitmapHeight);
            // Fade in over the first 10% of the sweep and out over the last 20%
            if (scanProgress < 0.1f) {
                // Example: progress 0.05 gives alpha 127; progress 0.9 falls in the last branch
                // and gives (0.1 / 0.2) * 255 = 127.
                alpha = (int) (scanProgress / 0.1f * 255.0f);
            } else if (scanProgress > 0.8f) {
                alpha = (int) ((1.0f - scanProgress) / 0.2f * 255.0f);
            } else {
                alpha = 255;
            }
            paint.setAlpha(alpha);
            try {
                // Any exception thrown while drawing is swallowed, and that frame is left without
                // the bitmap.
                canvas.drawBitmap(bitmap, null, drawRect, paint);
            } catch (Exception e) {
            }
        }
    }
}
