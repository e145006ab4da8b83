// Stand-in for a holder of a cancellable continuation.
package awaiting

interface Cancelable {
    fun cancel(cause: Throwable?): Boolean
}

class ContinuationHolder {
    @JvmField
    var continuation: Cancelable? = null
}
