// Stand-in for Lottie's single-keyframe strategy.
package animation;

import java.util.List;

public class PointFrameAnimation extends FrameAnimation {
    public final int count;

    public PointFrameAnimation(int count, List frames) {
        super(frames);
        this.count = count;
    }
}
