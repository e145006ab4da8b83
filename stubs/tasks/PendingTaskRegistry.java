// Stand-in for a Play-services task registry (NotificationHelper.onComplete): its lock and pending sources.
package tasks;

import java.util.HashSet;
import java.util.Set;

public class PendingTaskRegistry {
    public final Object lock = new Object();
    public final Set<Object> pendingSources = new HashSet<>();
}
