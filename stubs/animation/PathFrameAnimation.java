// Stand-in for Lottie's keyframes strategy.
package animation;

import java.util.List;

public class PathFrameAnimation extends FrameAnimation {
    public PathFrameAnimation(List frames) {
        super(frames);
    }
}
