// Stand-in for Lottie's Keyframe: whether it holds a single value.
package frames;

public interface Frame {
    boolean isStatic();
}
