// Stand-in for a Compose input event.
package event

class InputEvent(@JvmField val time: Long)
