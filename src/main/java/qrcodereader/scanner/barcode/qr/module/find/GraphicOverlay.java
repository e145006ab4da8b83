/*
 * Draws barcode graphics over a preview image and computes a scale and offsets that fit the
 * preview into this view. setImageSourceInfo stores the preview size under the lock and marks the
 * transform stale. onDraw recomputes the transform when needed and draws every graphic with the
 * current animation progress. A one-finger tap inside a graphic's bounding box shows the matching
 * result through the owning scan fragment, picked by the same index in its lists.
 */
package qrcodereader.scanner.barcode.qr.module.find;

import layout.LayoutChangeListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.scan.view.BarcodeGraphic;
import app.scan.view.BarcodeMarker;
import app.scan.view.ScanFragment;
import app.scan.view.ScanFragmentCallbacks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;

import com.google.zxing.Result;
import model.ScanData;


public class GraphicOverlay extends View {
    /**
     * Guards the preview size, the transform fields and the drawing of graphics.
     */
    public final Object lock = new Object();
    public final ArrayList<BarcodeGraphic> graphics = new ArrayList<>();

    public ValueAnimator animator;
    public float animationProgress;

    public BarcodeMarker clickListener;

    public int previewWidth;
    public int previewHeight;
    public float scaleFactor = 1.0f;
    public float dx, dy;
    public boolean isFlipped;
    /**
     * Starts true so the first draw computes the transform.
     */
    public boolean needUpdateTransformation = true;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnLayoutChangeListener(new LayoutChangeListener(this, 2));
    }

    public final void setImageSourceInfo(int previewWidth, int previewHeight, boolean isFlipped) {
        // The checks run before the lock; a zero or negative size throws IllegalStateException.
        Preconditions.checkState(previewWidth > 0, "image width must be positive");
        Preconditions.checkState(previewHeight > 0, "image height must be positive");
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.isFlipped = isFlipped;
            needUpdateTransformation = true;
        }
        // postInvalidate allows calls from outside the UI thread; the new transform is computed in
        // the next onDraw.
        postInvalidate();
    }

    // Recomputes the scale and the offsets that make the image fill this view.
    public final void updateTransformation() {
        // Example: a 1080x2160 view (ratio 0.5) and a 720x1280 preview (ratio 0.5625) take the
        // else branch. That gives scale 2160/1280 = 1.6875 and dx = (2160*0.5625 - 1080)/2 = 67.5,
        // so the 1215-pixel-wide scaled preview overhangs 67.5 px on each side.
        if (needUpdateTransformation && previewWidth > 0 && previewHeight > 0) {
            float aspectRatioView = (float) getWidth() / getHeight();
            float aspectRatioPreview = (float) previewWidth / previewHeight;
            dx = 0.0f;
            dy = 0.0f;
            if (aspectRatioView > aspectRatioPreview) {
                scaleFactor = (float) getWidth() / previewWidth;
                dy = (getWidth() / aspectRatioPreview - getHeight()) / 2.0f;
            } else {
                scaleFactor = (float) getHeight() / previewHeight;
                dx = (getHeight() * aspectRatioPreview - getWidth()) / 2.0f;
            }
            needUpdateTransformation = false;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Graphics are dropped and the animator is stopped once the view leaves the window.
        if (!graphics.isEmpty()) {
            graphics.clear();
        }
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Holding the lock while drawing keeps the transform and the list consistent for the whole
        // pass.
        synchronized (lock) {
            updateTransformation();

            for (BarcodeGraphic graphic : graphics) {
                graphic.draw(canvas, animationProgress);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // With no graphics, the touch is not consumed.
        if (graphics.isEmpty()) {
            return false;
        }

        // Only a one-pointer ACTION_UP is tested; the box check uses strict bounds, so a tap
        // exactly on an edge misses.
        if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < graphics.size(); i++) {
                BarcodeGraphic qr = graphics.get(i);
                // The index i must line up with the fragment's pendingItems and scannedItems
                // entries.
                if (event.getY() > qr.boundingBox.top && event.getY() < qr.boundingBox.bottom &&
                        event.getX() > qr.boundingBox.left && event.getX() < qr.boundingBox.right) {
                    if (clickListener != null) {
                        // The listener must be a ScanFragmentCallbacks; any other BarcodeMarker
                        // makes this cast throw.
                        ScanFragment fragment = ((ScanFragmentCallbacks) clickListener).owner;
                        Result raw = (Result) fragment.pendingItems.get(i);
                        ScanData details = ScanData.parse(fragment.getActivity(), raw);
                        fragment.showResult(raw, details, (android.graphics.Bitmap) fragment.scannedItems.get(i));
                        return true;
                    }
                }
            }
        }
        // When graphics are present, touches are consumed even if no box is hit.
        return true;
    }

    public void setOnClickListener(BarcodeMarker listener) {
        clickListener = listener;
    }
}
