/*
 * Base class for drawables that render into a DrawTarget. draw is the entry point: it passes alpha
 * and color filter on only when they differ from the cached values, records the layout direction,
 * narrows the canvas bounds to the requested size, calls the subclass's onDraw, and then restores
 * the bounds. Subclasses supply setAlpha, applyColorFilter, getIntrinsicSize and onDraw.
 */
package app.graphics.painter;

import androidx.appcompat.widget.r_2;

import unit.Direction;

import kotlin.jvm.internal.Intrinsics;

import geometry.SizeUtils;

import graphics.ImageAnalysisAnalyzer;

import slidingpane.CanvasTransform;

import drawing.DrawTarget;

public abstract class Painter {
    /**
     * Starts at 1, so a first draw with alpha 1 does not call setAlpha.
     */
    public float alpha = (float) 1.0F;
    /**
     * Starts null, so a first draw without a filter does not call applyColorFilter.
     */
    public ImageAnalysisAnalyzer colorFilter;
    public Direction layoutDirection;
    public r_2 graphicsLayer;

    public Painter() {
        layoutDirection = Direction.Ltr;
    }

    public abstract void setAlpha(float alpha);

    public abstract void applyColorFilter(ImageAnalysisAnalyzer colorFilter);

    public abstract long getIntrinsicSize();

    public final void draw(DrawTarget drawScope, long size, float alpha2, ImageAnalysisAnalyzer colorFilter) {
        if (this.alpha != alpha2) {
            this.setAlpha(alpha2);
            this.alpha = alpha2;
        }

        if (!Intrinsics.areEqual(this.colorFilter, colorFilter)) {
            this.applyColorFilter(colorFilter);
            this.colorFilter = colorFilter;
        }

        Direction direction = drawScope.getLayoutDirection();
        if (this.layoutDirection != direction) {
            this.layoutDirection = direction;
        }

        // Shrink the drawing area to the requested size, restored after drawing
        float offsetX = SizeUtils.widthOf(drawScope.size()) - SizeUtils.widthOf(size);
        // For a 300 by 200 area and a 100 by 50 size the offsets are 200 and 150, and the
        // restoring calls below pass the same values negated.
        float offsetY = SizeUtils.heightOf(drawScope.size()) - SizeUtils.heightOf(size);
        ((CanvasTransform) drawScope.drawContext().transform).translateBounds(0.0F, 0.0F, offsetX, offsetY);

        // With alpha 0 or below, or a zero or negative size, onDraw is skipped, yet the bounds are
        // always restored, through finally even when onDraw throws.
        if (alpha2 > 0.0F) {
            try {
                if (SizeUtils.widthOf(size) > 0.0F && SizeUtils.heightOf(size) > 0.0F) {
                    this.onDraw(drawScope);
                }
            } finally {
                ((CanvasTransform) drawScope.drawContext().transform).translateBounds(-0.0F, -0.0F, -offsetX, -offsetY);
            }
        } else {
            ((CanvasTransform) drawScope.drawContext().transform).translateBounds(-0.0F, -0.0F, -offsetX, -offsetY);
        }
    }
    public abstract void onDraw(DrawTarget drawScope);
}
