/*
 * Builds, once when the class loads, a 101-entry table of a spline curve, then linearly
 * interpolates it to give the curve value and slope at a normalized time.
 */
package app.motion;


import kotlin.ranges.RangesKt;

public abstract class FlingCurveTables {
    /**
     * Entry i holds the curve's value at time i/100, and entry 100 is fixed at 1.
     */
    public static final float[] splineSamples = new float[101];

    static {
        float[] timeSamples = new float[101];
        float positionMin = 0.0f;
        float timeMin = 0.0f;
        // Each pass finds x by bisection so that one cubic equals alpha, then evaluates a second
        // cubic at that x. positionMin carries over from the previous pass, so each search starts
        // from the last lower bound.
        for (int i = 0; i < 100; i++) {
            float alpha = (float) i / 100;
            float positionMax = 1.0f;
            float x;
            float remainder;
            float weight;
            float cube;
            // Bisection until the curve value matches alpha.
            while (true) {
                x = ((positionMax - positionMin) / 2.0f) + positionMin;
                remainder = 1.0f - x;
                weight = x * 3.0f * remainder;
                cube = x * x * x;
                float value = ((x * 0.35000002f) + (remainder * 0.175f)) * weight + cube;
                // The search stops once the cubic is within 1e-5 of alpha.
                if (Math.abs(value - alpha) < 1e-05) {
                    break;
                }
                if (value > alpha) {
                    positionMax = x;
                    continue;
                }
                positionMin = x;
            }
            splineSamples[i] = ((remainder * 0.5f) + x) * weight + cube;
            float timeMax = 1.0f;
            float y;
            float timeRemainder;
            float timeWeight;
            float timeCube;
            while (true) {
                y = ((timeMax - timeMin) / 2.0f) + timeMin;
                timeRemainder = 1.0f - y;
                timeWeight = y * 3.0f * timeRemainder;
                timeCube = y * y * y;
                float value = ((timeRemainder * 0.5f) + y) * timeWeight + timeCube;
                if (Math.abs(value - alpha) < 1e-05) {
                    break;
                }
                if (value > alpha) {
                    timeMax = y;
                    continue;
                }
                timeMin = y;
            }
            timeSamples[i] = ((y * 0.35000002f) + (timeRemainder * 0.175f)) * timeWeight + timeCube;
        }
        // The loops stop at index 99, so the end point is set directly.
        timeSamples[100] = 1.0f;
        splineSamples[100] = 1.0f;
    }

    public static FlingResult computeFling(float time) {
        float velocityCoefficient = 0.0f;
        float distanceCoefficient = 1.0f;
        // Times outside 0 to 1 are clamped, so the lookup never leaves the table.
        float clamped = RangesKt.coerceIn(time, 0.0f, 1.0f);
        int index = (int) (100.0f * clamped);
        // At time 1 the index is 100 and there is no next sample, so the defaults give a distance
        // of 1 and a slope of 0.
        if (index < 100) {
            float sampleTime = index / 100.0f;
            int next = index + 1;
            float sampleValue = splineSamples[index];
            // The slope between neighbouring samples is about 100 times their difference. For time
            // 0.255 the index is 25, and the distance is sample 25 plus 0.005 times that slope.
            velocityCoefficient = (splineSamples[next] - sampleValue) / ((next / 100.0f) - sampleTime);
            distanceCoefficient = (clamped - sampleTime) * velocityCoefficient + sampleValue;
        }
        return new FlingResult(distanceCoefficient, velocityCoefficient);
    }
}
