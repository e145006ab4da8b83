// Stand-ins for Compose layout pieces: coordinates, subcomposition slots.
package layout

class PlacementCoordinates

interface SlotHandle {
    fun dispose()
}

class SubcompositionState {
    @JvmField
    val composedSlotIds: MutableList<Any?> = ArrayList()

    @JvmField
    var currentIndex: Int = 0
}
