package app.lifecycle;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import java.util.concurrent.Callable;

import analytics.Analytics;
import app.click.ActivityUtils;
import com.google.zxing.client.result.WifiParsedResult;
import listeners.VisibilityListener;
import permission.ResultCallback;
import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.module.outcome.CreationOutcomeActivity;
import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;

/**
 * A pair of values with a kind that says what they are for:
 * 2: the Wi-Fi join callback of a ScannedDataActivity (first) and its WifiParsedResult (second);
 * 17: the activity (first) that asked for a native ad slot (second);
 * 25: a VisibilityListener of a CalendarCreateFragment (fragment) and its icon/label entry (entry);
 * 26: the storage permission callback that saves a CreationOutcomeActivity's (first) bitmap (second).
 */
public class CameraProviderCallable implements Callable<Object>, ResultCallback, VisibilityListener {
    public final int kind;
    public final Object first;
    public final Object second;
    // The names the visibility role reads; the same values as first and second.
    public final Object fragment;
    public final Object entry;

    public CameraProviderCallable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.fragment = first;
        this.entry = second;
    }

    @Override
    public Object call() {
        if (kind == 2) {
            ScannedDataActivity activity = (ScannedDataActivity) first;
            String ssid = ((WifiParsedResult) second).getSsid();
            Log.i("connectWifi", "Joined network " + ssid);
            if (!activity.isFinishing()) {
                Toast.makeText(activity, activity.getString(R.string.wifi_connected, ssid), Toast.LENGTH_SHORT).show();
            }
        }
        return null;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (kind == 26 && granted) {
            CreationOutcomeActivity activity = (CreationOutcomeActivity) first;
            ActivityUtils.saveImage(activity, (Bitmap) second, activity.fileName);
            Analytics.logEvent("create_success_page_save_success");
            Toast.makeText(activity, activity.getResources().getString(2131952393), Toast.LENGTH_SHORT).show();
        }
    }
}
