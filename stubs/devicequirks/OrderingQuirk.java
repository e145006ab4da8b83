// Stand-in for camera2's quirk marker of devices that need capture requests in a set order.
package devicequirks;

public final class OrderingQuirk {
}
