// Stand-in for Compose's VectorizedDecayAnimationSpec as MultiHandler kind 5 implements it.
package motion;

public interface AnimationSpec {
    /**
     * Unlike Compose's decay spec, these also take a target value.
     */
    AnimationVector transform(long playTime, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);

    AnimationVector evaluateAt(long playTime, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);

    AnimationVector combine(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);

    long measureDuration(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);

    void requireNonNull();
}
