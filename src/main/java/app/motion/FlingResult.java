/*
 * Immutable pair returned by FlingCurveTables.computeFling: the interpolated curve value and the
 * local slope at a normalized time.
 */
package app.motion;

import helpers.ObjectHelpers;

public final class FlingResult {
    public final float distanceCoefficient;
    public final float velocityCoefficient;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlingResult)) {
            return false;
        }
        FlingResult flingResult = (FlingResult) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0.
        if (Float.compare(this.distanceCoefficient, flingResult.distanceCoefficient) != 0) {
            return false;
        }
        return Float.compare(this.velocityCoefficient, flingResult.velocityCoefficient) == 0;
    }

    @Override
    public final int hashCode() {
        // Uses the same bit patterns as equals, so equal results hash alike, and swapping the two
        // values usually changes the hash.
        return Float.floatToIntBits(this.velocityCoefficient) + Float.floatToIntBits(this.distanceCoefficient) * 31;
    }

    @Override
    public final String toString() {
        return ObjectHelpers.finishWithFloat(new StringBuilder("FlingResult(distanceCoefficient=").append(this.distanceCoefficient).append(", velocityCoefficient="), this.velocityCoefficient, ')');
    }

    public FlingResult(float distanceCoefficient, float velocityCoefficient) {
        this.distanceCoefficient = distanceCoefficient;
        this.velocityCoefficient = velocityCoefficient;
    }
}
