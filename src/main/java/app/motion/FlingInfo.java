/*
 * Immutable value holding a fling's start velocity, predicted distance and duration in
 * milliseconds, as built by FlingCalculator, with value-based equality.
 */
package app.motion;

import helpers.ObjectHelpers;

public final class FlingInfo {
    public final long duration;
    public final float distance;
    public final float initialVelocity;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlingInfo)) {
            return false;
        }
        FlingInfo flingInfo = (FlingInfo) obj;
        // Float.compare makes NaN equal to NaN and tells 0.0 apart from -0.0, which matches the
        // bit-based hash.
        if (Float.compare(this.initialVelocity, flingInfo.initialVelocity) != 0 || Float.compare(this.distance, flingInfo.distance) != 0 || this.duration != flingInfo.duration) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long durationValue = this.duration;
        // The duration is folded into an int by xoring its high and low 32 bits, as Long.hashCode
        // does.
        return ObjectHelpers.combineHash(this.distance, Float.floatToIntBits(this.initialVelocity) * 31, 31) + (int) (durationValue ^ (durationValue >>> 32));
    }

    @Override
    public final String toString() {
        return "FlingInfo(initialVelocity=" + this.initialVelocity + ", distance=" + this.distance + ", duration=" + this.duration + ")";
    }

    public FlingInfo(float initialVelocity, float distance, long duration) {
        this.initialVelocity = initialVelocity;
        this.distance = distance;
        this.duration = duration;
    }
}
