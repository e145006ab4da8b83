/*
 * Deceleration exponent ln 0.78 / ln 0.9, about 2.358, used by FlingCalculator.
 */
package app.motion;

public abstract class FlingDecelerationRate {
    public static final float DECELERATION_RATE = ((float) (Math.log(0.78d) / Math.log(0.9d)));
}
