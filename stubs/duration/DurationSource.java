// Stand-in for Compose's motion-duration source.
package duration;

public interface DurationSource {
    long getAnimationDuration();
}
