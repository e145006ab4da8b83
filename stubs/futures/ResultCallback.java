// Stand-in for Guava's FutureCallback as DispatchHolder implements it (failure named handleError).
package futures;

public interface ResultCallback {
    void onSuccess(Object result);

    void handleError(Throwable t);
}
