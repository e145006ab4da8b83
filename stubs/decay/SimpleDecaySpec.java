// Stand-in for Compose's FloatExponentialDecaySpec: friction and velocity threshold.
package decay;

public class SimpleDecaySpec {
    public final float friction;
    public final float threshold;

    public SimpleDecaySpec(float friction, float threshold) {
        this.friction = friction;
        this.threshold = threshold;
    }
}
