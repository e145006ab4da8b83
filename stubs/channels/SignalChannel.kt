// Stand-in for a conflated kotlinx Channel<Unit>: remembers that a signal is pending.
package channels

class SignalChannel {
    @Volatile
    var pending: Boolean = false

    fun trySend(value: Unit): Boolean {
        pending = true
        return true
    }
}
