/*
 * Painter that draws a whole bitmap stretched to the draw area. The constructor packs the bitmap's
 * width and height into one long as the source size, fixes the source offset at 0 and the filter
 * quality at 1, checks that these fit the bitmap, and copies the source size as the destination
 * size. Painter.draw passes alpha and color filter changes to setAlpha and applyColorFilter, which
 * only store them for onDraw to use. Equality and hashing use the image, offset, size and quality,
 * but not alpha or filter.
 */
package app.graphics.painter;

import kotlin.jvm.internal.Intrinsics;

import imaging.YuvPlaneCopier;

import unit.IntOffsets;
import unit.IntSizes;

import graphics.BitmapImage;
import graphics.FilterQualities;
import graphics.ImageAnalysisAnalyzer;

import drawing.DrawTarget;
import drawing.ImageDrawing;

import geometry.SizeUtils;

public final class BitmapPainter extends Painter {
    public final long dstSize;
    public final BitmapImage image;
    public final long srcOffset;
    public final long srcSize;
    public final int filterQuality;
    public float alpha2;
    public ImageAnalysisAnalyzer colorFilter2;

    public BitmapPainter(BitmapImage image) {
        // The checks below read width from the high 32 bits and height from the low 32, so a 200
        // by 100 bitmap must unpack to width 200 and height 100.
        long packedSize = YuvPlaneCopier.packSize(image.bitmap.getWidth(), image.bitmap.getHeight());
        this.image = image;
        this.srcOffset = 0L;
        this.srcSize = packedSize;
        this.filterQuality = 1;

        int srcX = (int) this.srcOffset;
        int srcY = (int) (this.srcOffset & 0xFFFFFFFFL);
        // With the offset fixed at 0, this check always passes.
        if (srcX < 0 || srcY < 0) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }

        int width = (int) (this.srcSize >> 32);  // x part
        int height = (int) (this.srcSize & 4294967295L);  // y part
        // Width and height may equal the bitmap's size; only negative values or values beyond it
        // are rejected.
        if (width < 0 || height < 0 ||
                width > image.bitmap.getWidth() ||
                height > image.bitmap.getHeight()) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        } else {
            this.dstSize = this.srcSize;
            this.alpha2 = 1.0F;
        }
    }

    @Override
    public final void setAlpha(float alpha2) {
        this.alpha2 = alpha2;
    }

    @Override
    public final void applyColorFilter(ImageAnalysisAnalyzer colorFilter2) {
        this.colorFilter2 = colorFilter2;
    }

    @Override
    public final long getIntrinsicSize() {
        // Reports the destination size, which equals the whole bitmap size, after unpackSize
        // converts it.
        return YuvPlaneCopier.unpackSize(this.dstSize);
    }

    @Override
    public final void onDraw(DrawTarget drawScope) {
        // Rounds the area's float width and height to whole pixels, so 99.6 by 50.4 becomes 100 by
        // 50, and draws the whole source rectangle into it.
        long size = YuvPlaneCopier.packSize(Math.round(SizeUtils.widthOf(drawScope.size())), Math.round(SizeUtils.heightOf(drawScope.size())));
        ImageDrawing.drawImageRect(drawScope, this.image, this.srcOffset, this.srcSize, size, this.alpha2, this.colorFilter2, this.filterQuality, 328);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BitmapPainter)) {
            return false;
        } else {
            BitmapPainter otherPainter = (BitmapPainter)other;
            // Alpha and color filter are not compared, so two painters that differ only in those
            // are equal.
            if (!Intrinsics.areEqual(this.image, otherPainter.image)) {
                return false;
            } else if (!IntOffsets.equalsOffset(this.srcOffset, otherPainter.srcOffset)) {
                return false;
            } else if (!IntSizes.equalsSize(this.srcSize, otherPainter.srcSize)) {
                return false;
            } else {
                return FilterQualities.filterQualityEquals(this.filterQuality, otherPainter.filterQuality);
            }
        }
    }

    @Override
    public final int hashCode() {
        int imageHash = this.image.hashCode();
        int offsetHash = Long.valueOf(this.srcOffset).hashCode();
        int sizeHash = Long.valueOf(this.srcSize).hashCode();
        // Combines the same four fields that equals compares, so equal painters get equal hashes.
        return ((imageHash * 31 + offsetHash) * 31 + sizeHash) * 31 + this.filterQuality;
    }

    @Override
    public final String toString() {
        // Quality values 0 to 3 print as None, Low, Medium and High, and any other value as
        // Unknown; this painter's quality is always 1, so it prints Low.
        return "BitmapPainter(image=" + this.image + ", srcOffset=" + IntOffsets.offsetToString(this.srcOffset) + ", srcSize=" + IntSizes.sizeToString(this.srcSize) + ", filterQuality=" + (FilterQualities.filterQualityEquals(this.filterQuality, 0) ? "None" : (FilterQualities.filterQualityEquals(this.filterQuality, 1) ? "Low" : (FilterQualities.filterQualityEquals(this.filterQuality, 2) ? "Medium" : (FilterQualities.filterQualityEquals(this.filterQuality, 3) ? "High" : "Unknown")))) + ')';
    }

}
