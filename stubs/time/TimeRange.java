// Stand-in for a library id/flag record read by StickyNotificationManager.isActive.
package time;

public class TimeRange {
    public long id;
    public boolean active;
}
