package app.businesscard;

import android.widget.Toast;

import app.click.ActivityUtils;
import permission.ResultCallback;
import qrcodereader.scanner.barcode.qr.QrScanApplication;

/**
 * Storage-permission answer for saving the card images below API 29 (CardActionClickListener
 * kind 2): on a grant both layouts are saved to the gallery under the two names.
 */
public final class Releasable implements ResultCallback {
    public final int kind;
    public final MyCardFragment fragment;
    public final String previewName;
    public final String exportName;

    public Releasable(MyCardFragment fragment, String previewName, String exportName, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.previewName = previewName;
        this.exportName = exportName;
    }

    @Override // permission.ResultCallback
    public void onPermissionResult(boolean granted) {
        // A denial saves nothing.
        if (!granted) {
            return;
        }
        MyCardFragment myCardFragment = this.fragment;
        ActivityUtils.saveImage(QrScanApplication.instance.getApplicationContext(), MyCardFragment.captureViewBitmap(myCardFragment.previewLayout), this.previewName);
        ActivityUtils.saveImage(QrScanApplication.instance.getApplicationContext(), MyCardFragment.captureViewBitmap(myCardFragment.exportLayout), this.exportName);
        if (myCardFragment.getContext() != null) {
            Toast.makeText(myCardFragment.getContext(), myCardFragment.getContext().getResources().getString(2131952393), Toast.LENGTH_SHORT).show();
        }
    }
}
