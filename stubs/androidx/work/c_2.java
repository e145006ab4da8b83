// Stand-in for WorkManager's internal job-backed future (R8 name c_2) that DispatchLambda kind 28
// completes: c is the settable future it forwards the job's outcome to.
package androidx.work;

import androidx.work.impl.utils.futures.SettableFuture;

public final class c_2 {
    public final SettableFuture<Object> c = SettableFuture.create();
}
