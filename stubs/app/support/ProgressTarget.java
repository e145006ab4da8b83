// Stand-in for a library progress target (DispatchingAnimatorListener default kind).
package app.support;

public interface ProgressTarget {
    void setProgress(float progress);
}
