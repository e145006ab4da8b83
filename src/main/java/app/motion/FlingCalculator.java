/*
 * Predicts fling distance and duration from the start velocity; friction and physicalCoefficient
 * must be set before use.
 */
package app.motion;

public final class FlingCalculator {
    public float friction;
    public float physicalCoefficient;

    public double splineDeceleration(float velocity) {
        // Touches the table so its static initializer has run.
        float[] samples = FlingCurveTables.splineSamples;
        return Math.log((double) (Math.abs(velocity) * 0.35f) / (this.friction * this.physicalCoefficient));
    }

    public FlingInfo computeFlingInfo(float velocity) {
        double splineDeceleration = splineDeceleration(velocity);
        double decelerationRate = (double) FlingDecelerationRate.DECELERATION_RATE;
        double rateMinusOne = decelerationRate - 1.0d;
        float exp = (float) (Math.exp((decelerationRate / rateMinusOne) * splineDeceleration) * (double) (this.friction * this.physicalCoefficient));
        // Example: friction times coefficient of 100 and a velocity of 1000 give ln 3.5 ≈ 1.253, a
        // duration of about 2515 ms and a distance of about 880. A velocity of 0 gives 0 for both.
        return new FlingInfo(velocity, exp, (long) (Math.exp(splineDeceleration / rateMinusOne) * 1000.0d));
    }
}
