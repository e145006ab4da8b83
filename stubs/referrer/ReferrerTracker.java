// Stand-in for the ad SDK's install-referrer tracker: the client, failure report and saved referrer.
package referrer;

import com.android.installreferrer.api.InstallReferrerClient;

public class ReferrerTracker {
    public static long savedClickTimestamp = -1L;
    public static String savedReferrer = "";
    public final InstallReferrerClient client = new InstallReferrerClient();
    public String lastFailure;

    public void reportFailure(String reason) {
        lastFailure = reason;
    }

    public static void saveReferrer(long clickTimestamp, String referrer) {
        savedClickTimestamp = clickTimestamp;
        savedReferrer = referrer;
    }
}
