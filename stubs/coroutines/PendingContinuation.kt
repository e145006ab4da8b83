// Stand-in for a suspended coroutine waiting to be resumed.
package coroutines

class PendingContinuation {
    @JvmField
    var result: Result<Unit>? = null

    fun resumeWith(result: Result<Unit>) {
        this.result = result
    }
}
