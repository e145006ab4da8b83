/*
 * A text view that can paint a rounded rectangle in a fixed color behind its text. While that
 * indicator is on and the view is visible, an animator reverses back and forth without end, with a
 * DispatchingAnimatorListener (code 3) receiving its updates. setIndicatorVisible switches the
 * indicator. Visibility changes cancel the animator or restart it, and detaching cancels it.
 */
package qrcodereader.scanner.barcode.qr.tailoredViews;

import app.ui.animation.DispatchingAnimatorListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import qrcodereader.scanner.barcode.qr.R;

/**
 * IndicatorTextView - extends AppCompatTextView
 *
 * setIndicatorVisible(boolean visible)
 * startIndicatorAnimation()
 * onDetachedFromWindow()
 * onDraw(Canvas canvas)
 * onSizeChanged(int width, int height, int oldw, int oldh)
 * onVisibilityChanged(View changedView, int visibility)
 */
public class IndicatorTextView extends AppCompatTextView {
    public final RectF bounds = new RectF();
    public final Paint paint = new Paint(1);
    /**
     * Created once by startIndicatorAnimation and reused for every later start.
     */
    public ValueAnimator animator;
    public boolean indicatorVisible;

    /* Constructors */
    public IndicatorTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public IndicatorTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        paint.setColor(getResources().getColor(R.color.color_98e615));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (indicatorVisible) {
            // Unit 1 is COMPLEX_UNIT_DIP, so the corner radius is 8 dp from the system display
            // metrics, e.g. 16 px at density 2. Drawing before super keeps the text above the
            // rectangle.
            canvas.drawRoundRect(bounds, TypedValue.applyDimension(1, 8, Resources.getSystem().getDisplayMetrics()), TypedValue.applyDimension(1, 8, Resources.getSystem().getDisplayMetrics()), paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        bounds.set(0.0f, 0.0f, (float) width, (float) height);
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        // 0 is View.VISIBLE; hiding cancels the running animator and redraws, and showing again
        // restarts it only if the indicator is on.
        if (visibility != 0) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
                invalidate();
            }
        } else if (indicatorVisible) {
            startIndicatorAnimation();
        }
    }

    public final void setIndicatorVisible(boolean visible) {
        // Setting the same value again does nothing, so repeated calls neither restart nor cancel
        // the animation.
        if (indicatorVisible != visible) {
            indicatorVisible = visible;
            if (indicatorVisible) {
                startIndicatorAnimation();
            } else if (animator != null && animator.isRunning()) {
                animator.cancel();
                // indicatorVisible is already false here, so this redraw removes the rectangle.
                invalidate();
            }
        }
    }

    public final void startIndicatorAnimation() {
        if (animator == null) {
            // Repeat count -1 is infinite and mode 2 is REVERSE, so the value runs 0 to 0.85 and
            // back every 1.6 seconds.
            animator = ValueAnimator.ofFloat(0.0f, 0.85f).setDuration(800);
            animator.setRepeatCount(-1);
            animator.setRepeatMode(2);
            animator.addUpdateListener(new DispatchingAnimatorListener(this, 3));
        }
        // The isRunning check keeps repeated calls from restarting a cycle that is already in
        // progress.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

}
