// Stand-ins for Compose text-field pieces DispatchLambda uses: selection handle, field controller, config.
package text

import geometry.PackedOffset
import layout.PlacementCoordinates

class SelectionHandleState(@JvmField val anchor: PackedOffset, @JvmField val handle: Int) {
    companion object {
        /** The handle position: the anchor moved by the drag offset. */
        @JvmStatic
        fun computePosition(state: SelectionHandleState, anchor: PackedOffset, offset: PackedOffset, handle: Int): PackedOffset =
            PackedOffset(anchor.x + offset.x, anchor.y + offset.y)
    }
}

class LayoutState {
    @JvmField
    var coordinates: PlacementCoordinates? = null
}

class TextFieldController {
    @JvmField
    val layoutState = LayoutState()
}

class FieldConfig
