// Stand-ins for Compose runtime pieces: a mutable value holder, the effect scope, the frame clock.
package runtime

import android.view.Choreographer

class MutableValue(@JvmField var value: Any?)

class EffectScope

object UiFrameClock {
    @JvmStatic
    val choreographer: Choreographer
        get() = Choreographer.getInstance()
}
