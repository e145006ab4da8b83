// Stand-in for Guava/CameraX FutureCallback as the merged dispatch classes implement it: onSuccess and
// onFailure (MultiHandler names its failure method handleFailure; onFailure hands on to it).
package callbacks;

public interface CompletionCallback {
    void onSuccess(Object result);

    default void onFailure(Throwable t) {
        handleFailure(t);
    }

    default void handleFailure(Throwable t) {
    }
}
