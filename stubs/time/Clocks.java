// Stand-in for datatransport's time module: the wall clock.
package time;

public final class Clocks {
    public static final Clock defaultSource = System::currentTimeMillis;

    private Clocks() {
    }
}
