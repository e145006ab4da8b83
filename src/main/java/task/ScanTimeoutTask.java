package task;

import android.content.Context;
import android.widget.Toast;

import app.scan.view.ScanFragment;
import qrcodereader.scanner.barcode.qr.R;

/**
 * kind 18: posted when the scan page sends the user to the app's settings screen for the camera
 * permission; tells the user what to switch on there.
 */
public final class ScanTimeoutTask implements Runnable {
    public final ScanFragment fragment;
    public final int kind;

    public ScanTimeoutTask(ScanFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        Context context = fragment.getContext();
        if (context != null) {
            Toast.makeText(context, R.string.camera_permission_settings_hint, Toast.LENGTH_LONG).show();
        }
    }
}
