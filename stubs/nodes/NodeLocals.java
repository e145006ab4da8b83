// Stand-in for Compose's currentValueOf(CompositionLocal) on a node.
package nodes;

import chip.AnimatedChip;
import chip.DefaultLocals;
import duration.DurationValue;

public final class NodeLocals {
    private NodeLocals() {
    }

    public static Object currentValueOf(Object node, Object local) {
        Object value = ((AnimatedChip) node).locals.get(local);
        // Other unprovided locals give null here; Compose gives each local's own default.
        if (value == null && local == DefaultLocals.localDefault) {
            return new DurationValue(300L);
        }
        return value;
    }
}
