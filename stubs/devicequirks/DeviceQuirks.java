// Stand-in for camera2's internal device quirk list (DeviceQuirks): the workarounds known for the
// device. This host has none.
package devicequirks;

import java.util.ArrayList;
import java.util.List;

public final class DeviceQuirks {
    public static final DeviceQuirks instance = new DeviceQuirks();

    private final List<Object> quirks = new ArrayList<>();

    /** The quirk of that class, or null when the device has none. */
    public <T> T get(Class<T> quirkClass) {
        for (Object quirk : quirks) {
            if (quirkClass.isInstance(quirk)) {
                return quirkClass.cast(quirk);
            }
        }
        return null;
    }
}
