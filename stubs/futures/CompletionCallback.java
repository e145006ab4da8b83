// Stand-in for CameraX's internal FutureCallback as the app's copy names it (onError for onFailure).
package futures;

public interface CompletionCallback {
    void onSuccess(Object result);

    void onError(Throwable error);
}
