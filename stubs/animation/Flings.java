// Stand-in for Compose's animateDecay-driven fling: steps the decay at 16 ms frames, scrolling the
// scope by each step, until the speed is gone or the scope stops consuming; answers the velocity left.
package animation;

import scroll.FlingScope;
import spec.AnimationStates;
import spec.DecaySpec;

public final class Flings {
    private Flings() {
    }

    public static Object fling(FlingScope scope, float value, AnimationStates state, DecaySpec spec,
                               FlingCallback callback, Resumable continuation) {
        float velocity = state.velocity;
        float k = Math.max(0.01f, spec.friction) * 4.2f;
        float position = value;
        while (Math.abs(velocity) > 1f) {
            float step = velocity * 0.016f;
            float consumed = scope.scrollBy(step);
            position += consumed;
            if (callback != null) {
                callback.onProgress(position);
            }
            if (Math.abs(step - consumed) > 0.5f) {
                break;
            }
            velocity *= (float) Math.exp(-k * 0.016f);
        }
        return velocity;
    }
}
