package strings;

/**
 * String building helper.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** A builder holding first followed by second, for more appends. */
    public static StringBuilder toBuilder(String first, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        return sb;
    }
}
