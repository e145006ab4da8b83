// Stand-in for a Compose duration holder.
package duration;

public class DurationValue {
    public final long value;

    public DurationValue(long value) {
        this.value = value;
    }
}
