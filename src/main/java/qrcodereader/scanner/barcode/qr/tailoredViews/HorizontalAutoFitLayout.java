/*
 * onMeasure finds the widest and tallest child, re-measures every child to exactly that size and
 * takes the tallest height as this layout's own height. onLayout then places the children left to
 * right at the top with equal gaps. maxChildWidth carries the width from measuring to layout, so
 * layout depends on a measure pass having run first.
 */
package qrcodereader.scanner.barcode.qr.tailoredViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * HorizontalAutoFitLayout
 * Lays the children out in one row, each as wide as the widest child,
 * with the remaining width spread evenly between them.
 *
 * onLayout(boolean changed, int l, int t, int r, int b)
 * onMeasure(int widthSpec, int heightSpec)
 */
public class HorizontalAutoFitLayout extends ViewGroup {
    /**
     * Written by onMeasure and read by onLayout; reset to 0 at the start of each measure.
     */
    public int maxChildWidth = 0;

    /* Constructors */
    public HorizontalAutoFitLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HorizontalAutoFitLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Returning on no children also prevents the division by zero below.
        if (getChildCount() == 0) {
            return;
        }
        // Example: width 400 and three children 100 wide give a gap of 33, so children start at
        // 16, 149 and 282, leaving 18 px at the right because of integer division. If the children
        // are wider in total than the view, the gap goes negative and they overlap.
        final int width = (getWidth() - (maxChildWidth * getChildCount())) / getChildCount();
        int left = 0;
        for (int index = 0; index < getChildCount(); index++) {
            if (index == 0) {
                left += width / 2;
            } else {
                left += width;
            }
            final View childAt = getChildAt(index);
            // Positions are relative to this view with top 0; the l, t, r and b arguments are not
            // used.
            childAt.layout(left, 0, left + childAt.getMeasuredWidth(), childAt.getMeasuredHeight());
            left += childAt.getMeasuredWidth();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxChildHeight = 0;
        maxChildWidth = 0;
        for (int index = 0; index < getChildCount(); index++) {
            final View childAt = getChildAt(index);
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            maxChildWidth = Math.max(childAt.getMeasuredWidth(), maxChildWidth);
            maxChildHeight = Math.max(childAt.getMeasuredHeight(), maxChildHeight);
        }
        for (int index = 0; index < getChildCount(); index++) {
            final View childAt2 = getChildAt(index);
            // The second pass with EXACTLY specs forces every child to the widest width and
            // tallest height found above.
            childAt2.measure(MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY));
        }
        // The width comes from the parent's spec through the default measuring, and the height is
        // then replaced by the tallest child.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), maxChildHeight);
    }
}
