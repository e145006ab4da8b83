package qrcodereader.scanner.barcode.qr.tailoredViews;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.ui.animation.DispatchingAnimatorListener;

/**
 * A row of equal segments with one selected. Tapping a segment slides the selector to it
 * (selectorProgress runs 0..1 from the previous segment to the new one) and tells the listener.
 */
public class SegmentedControlView extends View {

    /** Told the index of the newly selected segment. */
    public interface OnSelectionChangeListener {
        void onSelectionChanged(int index);
    }

    public final List<String> titles = new ArrayList<>();
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public float selectorProgress = 1.0f;
    public int selectedIndex;
    public int previousIndex;
    public ValueAnimator animator;
    public OnSelectionChangeListener selectionChangeListener;

    public SegmentedControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentedControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(0xFFEEEEEE);
        selectorPaint.setColor(0xFF04A6F4);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setTitles(List<String> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        if (selectedIndex >= this.titles.size()) {
            selectedIndex = 0;
            previousIndex = 0;
        }
        invalidate();
    }

    public void setSelectionChangeListener(OnSelectionChangeListener listener) {
        this.selectionChangeListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = titles.size();
        if (count == 0) {
            return;
        }
        float radius = getHeight() / 2.0f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        float segmentWidth = getWidth() / (float) count;
        float left = (previousIndex + (selectedIndex - previousIndex) * selectorProgress) * segmentWidth;
        rect.set(left, 0, left + segmentWidth, getHeight());
        canvas.drawRoundRect(rect, radius, radius, selectorPaint);
        float baseline = getHeight() / 2.0f - (textPaint.descent() + textPaint.ascent()) / 2.0f;
        for (int i = 0; i < count; i++) {
            textPaint.setColor(i == selectedIndex ? 0xFFFFFFFF : 0xFF424242);
            canvas.drawText(titles.get(i), segmentWidth * i + segmentWidth / 2.0f, baseline, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (titles.isEmpty() || !isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() / (getWidth() / (float) titles.size()));
            index = Math.max(0, Math.min(titles.size() - 1, index));
            select(index);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void select(int index) {
        if (index == selectedIndex) {
            return;
        }
        previousIndex = selectedIndex;
        selectedIndex = index;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        animator.addUpdateListener(new DispatchingAnimatorListener(this, 4));
        animator.start();
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged(index);
        }
    }
}
