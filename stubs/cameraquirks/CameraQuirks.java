// Stand-in for camera2's internal per-camera quirk list (CameraQuirks): the workarounds known for the
// camera in use. A host without a camera device has none.
package cameraquirks;

public final class CameraQuirks {
    public static final CameraQuirks instance = new CameraQuirks();

    /** The quirk of that class: none here. */
    public <T> T get(Class<T> quirkClass) {
        return null;
    }
}
