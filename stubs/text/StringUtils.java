// Stand-in for R8's string-concat outline (NotificationHelper kind 6): a builder holding a then b.
package text;

public final class StringUtils {
    private StringUtils() {
    }

    public static StringBuilder concat(String a, String b) {
        return new StringBuilder(a).append(b);
    }
}
