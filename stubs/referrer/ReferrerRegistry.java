// Stand-in for the ad SDK's holder of the install-referrer tracker.
package referrer;

public final class ReferrerRegistry {
    public static final ReferrerTracker tracker = new ReferrerTracker();

    private ReferrerRegistry() {
    }
}
