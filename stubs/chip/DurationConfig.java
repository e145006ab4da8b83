// Stand-in for a Compose duration configuration.
package chip;

public class DurationConfig {
    public final long duration;

    public DurationConfig(long duration) {
        this.duration = duration;
    }
}
