// Stand-in for Lottie's keyframe animation strategy over a list of frames.
package animation;

import java.util.List;

public class FrameAnimation {
    public final List frames;

    public FrameAnimation(List frames) {
        this.frames = frames;
    }
}
