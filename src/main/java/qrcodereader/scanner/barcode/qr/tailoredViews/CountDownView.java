/*
 * Draws a filled pie slice that shrinks as a countdown runs. setCountdownTime builds a linear
 * ValueAnimator that goes from the given milliseconds down to zero over that same number of
 * milliseconds. It registers an update listener (code 2) and an end listener (code 5). onDraw
 * turns remainingTime, which this class never writes itself, into the slice angle, and detaching
 * cancels the current animator.
 */
package qrcodereader.scanner.barcode.qr.tailoredViews;

import listeners.AnimatorEndListener;

import app.countdown.Cancellable;

import app.ui.animation.DispatchingAnimatorListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CountDownView extends View {
    public float remainingTime; //밀리초
    /**
     * Set in onLayout to the whole view, so the pie fills the view's bounds.
     */
    public final RectF arcBounds = new RectF();
    public final Paint paint = new Paint(1);
    public ValueAnimator animator; //애니메이션
    public Cancellable cancellable;

    /*
     * Constructors
     * */
    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(2131099778));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        arcBounds.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A full circle stands for 30 seconds
        float remainingPercentage = (remainingTime / 1000.0f) / 30.0f;
        float sweepAngle = 360.0f * remainingPercentage;
        float startAngle = 270.0f - sweepAngle;
        canvas.drawArc(arcBounds, startAngle, sweepAngle, true, paint);
    }

    public void setCountdownTime(long j) {
        paint.setColor(getResources().getColor(2131099778));
        setClickable(false);
        // The animated value and the duration are both in milliseconds, so the value at any moment
        // equals the time still left.
        this.animator = ValueAnimator.ofFloat(j, 0);
        this.animator.setDuration(j);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new DispatchingAnimatorListener(this, 2));
        this.animator.start();
        // The end listener is attached after start; the animator ends on a later frame, so it
        // still receives the end event.
        this.animator.addListener(new AnimatorEndListener(this, 5));
    }

    public void setAddCountDownListener(Cancellable cancellable) {
        this.cancellable = cancellable;
    }
}
