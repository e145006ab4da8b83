// Stand-in for androidx.arch.core's Function as CameraX Futures.transform uses it.
package functions;

public interface Function {
    Object apply(Object input);
}
