// Stand-in for a Compose node with a duration source and its composition locals.
package chip;

import java.util.HashMap;
import java.util.Map;

import duration.DurationSource;

public class AnimatedChip {
    public DurationSource durationSource;
    public final Map<Object, Object> locals = new HashMap<>();
}
