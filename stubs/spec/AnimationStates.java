// Stand-in for Compose's AnimationState(initialValue, initialVelocity).
package spec;

public class AnimationStates {
    public final float value;
    public final float velocity;

    private AnimationStates(float value, float velocity) {
        this.value = value;
        this.velocity = velocity;
    }

    /**
     * Keeps only value and velocity, without Compose's timing or running state.
     */
    public static AnimationStates of(float value, float velocity) {
        return new AnimationStates(value, velocity);
    }
}
