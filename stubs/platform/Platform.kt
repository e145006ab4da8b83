// Stand-ins for Compose UI platform pieces DispatchLambda uses: the layer owner's draw block, the
// snapshot signal flag, the window observer and the disposal handle effects return.
package platform

import graphics.CanvasHandle
import java.util.concurrent.atomic.AtomicBoolean
import layer.LayerHandle

class LayerOwner {
    @JvmField
    var drawBlock: ((CanvasHandle, LayerHandle?) -> Unit)? = null
}

object SnapshotSignal {
    @JvmField
    val sent = AtomicBoolean(false)
}

class WindowObserver

/** Returned by an effect; [kind] names what it releases on dispose. */
class DisposalHandle(@JvmField val target: Any?, @JvmField val kind: Int)
