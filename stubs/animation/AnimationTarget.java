// Stand-in for Compose's FlingBehavior-like target as DispatchHolder implements it.
package animation;

import scroll.FlingScope;

public interface AnimationTarget {
    Object transformAnimation(FlingScope scope, float value, float targetValue, FlingCallback callback, Resumable continuation);
}
