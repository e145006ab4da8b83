/*
 * A ViewPager whose touch paging can be switched off. While scrollingEnabled is false, both touch
 * hooks return false without calling super, so the pager neither intercepts nor handles drags.
 */
package qrcodereader.scanner.barcode.qr.tailoredViews;

import androidx.viewpager.widget.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * NonScrollableViewPager - extends ViewPager
 *
 * setScrollingEnabled(boolean enabled)
 * onInterceptTouchEvent(MotionEvent event)
 * onTouchEvent(MotionEvent event)
 */
public class NonScrollableViewPager extends ViewPager {
    public boolean scrollingEnabled = true;

    public NonScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // The short-circuit means super sees no events while disabled, so its drag tracking is not
        // updated during that time.
        return scrollingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return scrollingEnabled && super.onTouchEvent(event);
    }
}
