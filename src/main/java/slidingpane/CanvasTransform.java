/*
 * Casts its target to DrawTarget on every call, then changes that target's size and drawing
 * transform: insetting bounds, scaling about a pivot, or translating.
 */
package slidingpane;

import support.DrawTarget;

import transforms.DrawTransform;

import geometry.Offsets;
import geometry.Sizes;

import units.SizeUtils;

public final class CanvasTransform {
    public final Object target;

    public CanvasTransform(Object obj) {
        target = obj;
    }

    public void translateBounds(float left, float top, float right, float bottom) {
        DrawTarget drawTarget = (DrawTarget) target;
        DrawTransform transform = drawTarget.getTransform();
        // Shrinks the size by the insets: 100×50 with left 10, top 5, right 20 and bottom 5
        // becomes 70×40 and moves by (10, 5). A negative or NaN result throws before anything
        // changes.
        long size = SizeUtils.packSize((Sizes.width(drawTarget.getSize()) - (right + left)), Sizes.height(drawTarget.getSize()) - (bottom + top)); // size
        if (!((Sizes.width(size) >= 0.0f) && (Sizes.height(size) >= 0.0f))) {
            throw new IllegalArgumentException("Width and height must be greater than or equal to zero");
        }
        drawTarget.setSize(size);
        transform.translate(left, top);
    }

    /**
     * Moving to the pivot, scaling, then moving back makes the scale happen about pivot instead of
     * the origin.
     */
    public void scaleAround(float scaleX, float scaleY, long pivot) {
        DrawTarget drawTarget = (DrawTarget) target;
        DrawTransform transform = drawTarget.getTransform();
        transform.translate(Offsets.x(pivot), Offsets.y(pivot));
        transform.scale(scaleX, scaleY);
        transform.translate(-Offsets.x(pivot), -Offsets.y(pivot));
    }

    public void translate(float dx, float dy) {
        DrawTarget drawTarget = (DrawTarget) target;
        DrawTransform transform = drawTarget.getTransform();
        transform.translate(dx, dy);
    }
}
