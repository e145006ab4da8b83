// Stand-in for Compose's vectorized decay animation: exponential decay of the initial velocity.
package widgets;

import decay.SimpleDecaySpec;
import motion.AnimationVector;
import motion.SplineDecaySpec;

public class DecayAnimation {
    public final float friction;
    public final float threshold;

    public DecayAnimation(Object spec) {
        // A spline spec also runs as exponential decay here, unlike Compose, whose spline-based
        // decay follows a fling spline curve.
        if (spec instanceof SplineDecaySpec) {
            friction = Math.max(0.01f, ((SplineDecaySpec) spec).friction);
            threshold = Math.max(0.01f, ((SplineDecaySpec) spec).threshold);
        } else {
            friction = Math.max(0.01f, ((SimpleDecaySpec) spec).friction);
            threshold = Math.max(0.01f, ((SimpleDecaySpec) spec).threshold);
        }
    }

    private float k() {
        return friction * -4.2f;
    }

    /** Position after playTime ms. */
    public AnimationVector transform(long playTime, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        float v = initialVelocity.value;
        float t = playTime / 1000f;
        return new AnimationVector(initialValue.value - v / k() + v / k() * (float) Math.exp(k() * t));
    }

    /** Velocity after playTime ms. */
    public AnimationVector evaluateAt(long playTime, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return new AnimationVector(initialVelocity.value * (float) Math.exp(k() * playTime / 1000f));
    }

    /** Where the decay comes to rest. */
    public AnimationVector combine(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return new AnimationVector(initialValue.value - initialVelocity.value / k());
    }

    /** Time in ms until the speed falls under the threshold. */
    public long measureDuration(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        float v = Math.abs(initialVelocity.value);
        if (v <= threshold) {
            return 0L;
        }
        return (long) (1000.0 * Math.log(threshold / v) / k());
    }
}
