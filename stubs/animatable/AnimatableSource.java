// Stand-in for Lottie's AnimatableValue as MultiHandler implements it.
package animatable;

import java.util.List;

import animation.FrameAnimation;

public interface AnimatableSource {
    List getItems();

    FrameAnimation createExecutionStrategy();

    boolean isSingleItem();
}
