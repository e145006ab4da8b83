// Stand-in for kotlinx.coroutines' Job as WindowLayoutHolder keeps it.
package jobs;

public interface BackgroundJob {
    void cancel();
}
