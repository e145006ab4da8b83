// Stand-ins for Compose's focus state and its observer node.
package focus

class FocusSnapshot(@JvmField val isFocused: Boolean)

class FocusStateObserver {
    @JvmField
    var state: FocusSnapshot? = null

    @JvmField
    var onFocusChanged: ((FocusSnapshot) -> Unit)? = null

    fun applyFocusState(snapshot: FocusSnapshot) {
        state = snapshot
    }
}
