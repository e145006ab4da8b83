/*
 * Dims everything outside a crop rectangle: setCropViewRect copies the given rectangle and asks
 * for a redraw, and onDraw fills the canvas with a fixed color while that rectangle is clipped
 * out.
 */
package qrcodereader.scanner.barcode.qr.module.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import qrcodereader.scanner.barcode.qr.R;

/**
 * 크롭 화면에서 화면 이외부분에 대한 코버뷰
 */
public class CoverView extends View {
    /**
     * Starts as an empty rectangle, so until setCropViewRect runs the whole view is filled.
     */
    public final RectF cropViewRect = new RectF();

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCropViewRect(RectF rect) {
        cropViewRect.set(rect);
        // postInvalidate lets the setter be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep the DIFFERENCE clip from affecting anything drawn after this
        // view's fill.
        canvas.save();
        canvas.clipRect(cropViewRect, Region.Op.DIFFERENCE);
        canvas.drawColor(getResources().getColor(R.color.icon_white_color_10));
        canvas.restore();
    }
}
