// Stand-in for kotlin.coroutines.Continuation as the sliding-pane code passes it.
package coroutines;

public interface ContinuationHandle {
    void resumeWith(Object result);
}
