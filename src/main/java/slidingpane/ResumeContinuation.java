/*
 * Continuation for FoldingFeatureObserver.collectLayout. On resumption, invokeSuspend stores the
 * delivered result and sets the top bit of label while keeping its lower bits. It then calls
 * collectLayout again, passing null and this continuation.
 */
package slidingpane;

import continuations.SuspendContinuation;

import coroutines.ContinuationHandle;

import folding.FoldingFeatureObserver;

public final class ResumeContinuation extends SuspendContinuation {
    public Object result;
    public int label;
    public final FoldingFeatureObserver owner;

    public ResumeContinuation(FoldingFeatureObserver DefaultFoldingFeatureObserver, ContinuationHandle completion) {
        super(completion);
        owner = DefaultFoldingFeatureObserver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= 0x80000000;
        return owner.collectLayout(null, this);
    }
}
