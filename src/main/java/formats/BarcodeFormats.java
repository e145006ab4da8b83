package formats;

/**
 * The main screen's page types: 1 history, 2 settings, 3 scan. The tab bar shows all but the last
 * one; the scan page has the round button in the middle of the bar.
 */
public final class BarcodeFormats {
    public static final int HISTORY = 1;
    public static final int SETTINGS = 2;
    public static final int SCAN = 3;

    private BarcodeFormats() {
    }

    /** The first {@code pages} page types, in page order. */
    public static int[] values(int pages) {
        return java.util.Arrays.copyOf(new int[]{HISTORY, SETTINGS, SCAN}, pages);
    }
}
