// Stand-in for Compose's DecayAnimationSpec: exponential decay with a friction.
package spec;

public class DecaySpec {
    public final float friction;

    public DecaySpec(float friction) {
        this.friction = friction;
    }
}
