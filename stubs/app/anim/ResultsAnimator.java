// Stand-in for the library-internal target of a value animation: it takes each animated value
// together with the value the animation was started for.
package app.anim;

public interface ResultsAnimator {
    void applyAnimatedValue(float animatedValue, float value);
}
