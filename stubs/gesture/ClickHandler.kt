// Stand-in for Compose's clickable node: enabled flag and click action.
package gesture

class ClickHandler(@JvmField val enabled: Boolean, @JvmField val onClick: () -> Unit)
