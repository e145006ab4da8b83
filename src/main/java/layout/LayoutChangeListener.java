package layout;

import android.view.View;

import qrcodereader.scanner.barcode.qr.module.find.GraphicOverlay;

/**
 * kind 2: the overlay's size changed, so its image-to-view transform is stale; it is worked out
 * again on the next draw.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final GraphicOverlay overlay;
    public final int kind;

    public LayoutChangeListener(GraphicOverlay overlay, int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        synchronized (overlay.lock) {
            overlay.needUpdateTransformation = true;
        }
        overlay.postInvalidate();
    }
}
