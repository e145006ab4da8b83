// Stand-in for camera2's internal device quirk list (DeviceQuirks): the workarounds known for the
// device. This host has none.
package devicequirks;

public final class DeviceQuirks {
    public static final DeviceQuirks instance = new DeviceQuirks();

    /** The quirk of that class: none here. */
    public <T> T get(Class<T> quirkClass) {
        return null;
    }
}
