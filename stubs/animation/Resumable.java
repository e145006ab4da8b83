// Stand-in for kotlin.coroutines.Continuation as Compose's fling passes it.
package animation;

public interface Resumable {
    void resumeWith(Object result);
}
