// Stand-in for a Compose input-event consumer.
package input

import event.InputEvent

interface EventSink {
    fun accept(event: InputEvent)
}
