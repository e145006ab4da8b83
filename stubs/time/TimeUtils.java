// Stand-in for the id comparison StickyNotificationManager.isActive uses.
package time;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static boolean matches(long a, long b) {
        return a == b;
    }
}
