package app.capture;

import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.ActivityCompat;

import config.RemoteConfigHandler;

import permission.ResultCallback;
import prefs.IntentUtils;
import qrcodereader.scanner.barcode.qr.module.PhotoCaptureActivity;

/**
 * Callbacks of the main screen: the answer to the notification permission prompt, the return
 * from the app's system settings page, the end of its remote config fetch, and the host reached by
 * the history pages.
 */
public class CaptureHandle implements ActivityResultCallback<ActivityResult>, ResultCallback, RemoteConfigHandler {

    public final PhotoCaptureActivity activity;

    public CaptureHandle(PhotoCaptureActivity activity) {
        this.activity = activity;
    }

    /** Back from the settings page opened by requestNotificationPermission. */
    @Override
    public void onActivityResult(ActivityResult result) {
        activity.checkNotificationPermission();
    }

    /**
     * Answer to the notification prompt. When it is refused and the system will not show the
     * prompt again, the next request opens the settings page instead.
     */
    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            activity.checkNotificationPermission();
        } else if (Build.VERSION.SDK_INT >= 33
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")) {
            IntentUtils.putPreference(activity, Boolean.TRUE, "pref_should_open_notice_setting");
        }
    }

    /**
     * CallbackRouter kind 6: the fetched config is active. The update prompt reads its values
     * (UpdateInfo) when the main screen next starts, so nothing is done here.
     */
    @Override
    public void onConfigFetched() {
    }
}
