/*
 * Immutable holder wrapping the single value of a synchronous result.
 */
package activity.result;

public final class SyncResult {
    public final Object value;
    public SyncResult(Object value) {
        this.value = value;
    }
}
