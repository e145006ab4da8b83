// Stand-in for camera2's internal per-camera quirk list (CameraQuirks): the workarounds known for the
// camera in use. A host without a camera device has none.
package cameraquirks;

import java.util.ArrayList;
import java.util.List;

public final class CameraQuirks {
    public static final CameraQuirks instance = new CameraQuirks();

    private final List<Object> quirks = new ArrayList<>();

    /** The quirk of that class, or null when the camera has none. */
    public <T> T get(Class<T> quirkClass) {
        for (Object quirk : quirks) {
            if (quirkClass.isInstance(quirk)) {
                return quirkClass.cast(quirk);
            }
        }
        return null;
    }
}
