// Stand-in for a library list of TimeRange records (StickyNotificationManager.isActive).
package model;

import java.util.ArrayList;
import java.util.List;

public class TimeRangeSet {
    public final List<Object> ranges = new ArrayList<>();
}
