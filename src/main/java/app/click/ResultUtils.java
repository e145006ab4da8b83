package app.click;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import prefs.IntentUtils;

/**
 * Helpers of the rating flow.
 */
public final class ResultUtils {

    private ResultUtils() {
    }

    /**
     * Opens the app's page in the Play Store app, or on the web when no store app is installed,
     * and remembers that the user went to rate the app ("pref_is_rate_five_star"), so the rating
     * prompt is not shown again.
     */
    public static void openRatingPage(Activity activity) {
        if (activity == null) {
            return;
        }
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            ActivityUtils.startActivitySafely(activity, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        IntentUtils.putPreference(activity, Boolean.TRUE, "pref_is_rate_five_star");
    }
}
