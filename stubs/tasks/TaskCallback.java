// Stand-in for a library callback marker interface of MultiHandler.
package tasks;

public interface TaskCallback {
}
