package helpers;

import android.app.Activity;
import android.content.Intent;

import qrcodereader.scanner.barcode.qr.individuals.PushData;
import qrcodereader.scanner.barcode.qr.module.FloatingWindowActivity;

/**
 * The app's small helpers that the shrinker gathered under this name.
 */
public final class SizeUtils {
    private SizeUtils() {
    }

    /** Shows a push message in the floating window, which passes it on under "push_data". */
    public static void openPushData(Activity activity, PushData pushData) {
        Intent intent = new Intent(activity, FloatingWindowActivity.class);
        intent.putExtra("push_data", pushData);
        activity.startActivity(intent);
    }
}
