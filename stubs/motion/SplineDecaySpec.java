// Stand-in for Compose's spline-based decay: exponential slow-down with the given friction.
package motion;

public class SplineDecaySpec {
    public final float friction;
    public final float threshold;
    public final AnimationVector vector;

    public SplineDecaySpec(float friction, float threshold, AnimationVector vector) {
        this.friction = friction;
        this.threshold = threshold;
        this.vector = vector;
    }
}
