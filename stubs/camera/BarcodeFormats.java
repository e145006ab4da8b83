// Stand-in for R8's enum ordinal/name outlines over the capture session state.
package camera;

public final class BarcodeFormats {
    private BarcodeFormats() {
    }

    public static int ordinal(Object state) {
        return state instanceof Enum ? ((Enum<?>) state).ordinal() : -1;
    }

    public static String nameOf(Object state) {
        return state instanceof Enum ? ((Enum<?>) state).name() : "null";
    }
}
