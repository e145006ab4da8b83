package launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.click.ActivityUtils;

/**
 * Opens a chooser of the apps that can take a chosen address: an e-mail address opens the mail
 * apps, a web address the browsers.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    public static void openChooser(Context context, String address, String title) {
        boolean email = address.contains("@") && !address.contains("://");
        Intent intent = email
                ? new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address))
                : new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        ActivityUtils.startActivitySafely(context, Intent.createChooser(intent, title));
    }
}
