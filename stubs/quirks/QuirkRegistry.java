// Stand-in for CameraX's DeviceQuirks registry (MultiHandler kind 25): no quirk applies on this host.
package quirks;

public final class QuirkRegistry {
    public static final QuirkRegistry instance = new QuirkRegistry();

    public Object get(Class<?> quirkClass) {
        return null;
    }
}
