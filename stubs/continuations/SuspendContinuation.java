// Stand-in for Kotlin's ContinuationImpl: a suspend function's state machine step.
package continuations;

import coroutines.ContinuationHandle;

public abstract class SuspendContinuation {
    public final ContinuationHandle completion;

    public SuspendContinuation(ContinuationHandle completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
