package common;

import android.content.Context;

import qrcodereader.scanner.barcode.qr.QrScanApplication;

/**
 * The application context, for code that has no context of its own.
 */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static Context getContext() {
        return QrScanApplication.appContext;
    }
}
