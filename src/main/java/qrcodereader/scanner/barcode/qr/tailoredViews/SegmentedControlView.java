/*
 * Draws a pill-shaped segmented control and turns taps into selections. setTitles fills the
 * segments and resets to the first one, and onTouchEvent maps a lifted finger to a segment. select
 * then starts a 200 ms animator from the current selectorProgress to the new index and tells the
 * listener at once, without waiting for the slide. onDraw reads selectorProgress on every frame,
 * so the selector's place and the highlighted label both follow the animation.
 */
package qrcodereader.scanner.barcode.qr.tailoredViews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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
 * A row of equal segments, one per title, with a selector that slides to the tapped segment.
 * The selector's position is selectorProgress, in segments (1.5 = half way between the second and
 * the third); DispatchingAnimatorListener kind 4 drives it while it slides.
 */
public class SegmentedControlView extends View {

    /** Told the index of the segment the user picks. */
    public interface SelectionChangeListener {
        void onSelectionChanged(int index);
    }

    /**
     * Public so the animator's update listener can write it. setTitles resets it to 0, and select
     * only animates between values from 0 to titles.size() - 1.
     */
    public float selectorProgress;
    private final List<String> titles = new ArrayList<>();
    private int selectedIndex;
    private SelectionChangeListener selectionChangeListener;
    /**
     * The running slide is kept so that a new tap can cancel it. The next slide then starts from
     * wherever the cancelled one stopped, not from the old index.
     */
    private ValueAnimator animator;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SegmentedControlView(Context context) {
        this(context, null);
    }

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        backgroundPaint.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
        selectorPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        textPaint.setColor(Color.rgb(0x42, 0x42, 0x42));
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setColor(Color.WHITE);
        selectedTextPaint.setTextSize(textSize);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTitles(List<String> newTitles) {
        titles.clear();
        if (newTitles != null) {
            titles.addAll(newTitles);
        }
        // A new title list always starts on the first segment, with no animation and no listener
        // call.
        selectedIndex = 0;
        selectorProgress = 0f;
        invalidate();
    }

    public void setSelectionChangeListener(SelectionChangeListener listener) {
        this.selectionChangeListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 40dp unless the parent's spec forces another value. The width takes
        // whatever size the parent's spec offers.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        int count = titles.size();
        if (count == 0) {
            return;
        }
        float segment = getWidth() / (float) count;
        // The selector is one segment wide and starts selectorProgress segments from the left. For
        // example, width 300 with 3 titles gives 100 px segments, so progress 1.5 draws it from
        // 150 to 250.
        rect.set(selectorProgress * segment, 0, (selectorProgress + 1) * segment, getHeight());
        canvas.drawRoundRect(rect, radius, radius, selectorPaint);
        // Centres the text vertically. Ascent is negative, so subtracting the mean of ascent and
        // descent moves the baseline below the middle by half the glyph height.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < count; i++) {
            // A label uses the white paint while the selector is within half a segment of it, so
            // during a slide the highlight jumps to the new label at the midpoint.
            Paint paint = Math.abs(selectorProgress - i) < 0.5f ? selectedTextPaint : textPaint;
            canvas.drawText(titles.get(i), segment * i + segment / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no titles, or while disabled, the touch is left to the parent. Otherwise every
        // event is consumed, so the ACTION_UP that makes the choice arrives here.
        if (titles.isEmpty() || !isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The x position is divided by the segment width and then clamped, because the finger
            // can be lifted outside the view. For example, on a 300-wide view with 3 titles, x =
            // 310 gives 3, which is clamped to 2.
            int index = (int) (event.getX() / (getWidth() / (float) titles.size()));
            select(Math.max(0, Math.min(titles.size() - 1, index)));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void select(int index) {
        // Tapping the segment that is already selected neither animates nor notifies the listener.
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(selectorProgress, index);
        animator.setDuration(200L);
        animator.addUpdateListener(new DispatchingAnimatorListener(this, 4));
        animator.start();
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged(index);
        }
    }
}
