package formats;

/**
 * The main screen's tab types: 1 history, 2 settings, 3 scan, and a fourth type that no tab
 * shows (the tab bar shows all but the last).
 */
public final class BarcodeFormats {
    public static final int HISTORY = 1;
    public static final int SETTINGS = 2;
    public static final int SCAN = 3;
    public static final int LAST = 4;

    private BarcodeFormats() {
    }

    /** The tab types in page order; the argument is the number of pages (3). */
    public static int[] values(int pages) {
        return new int[]{HISTORY, SETTINGS, SCAN, LAST};
    }
}
