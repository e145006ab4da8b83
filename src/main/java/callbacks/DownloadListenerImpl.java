package callbacks;

import android.webkit.DownloadListener;

import qrcodereader.scanner.barcode.qr.module.WebPageActivity;

/**
 * A download link leaves the in-app browser: the url goes to an outside app and the browser closes.
 */
public final class DownloadListenerImpl implements DownloadListener {
    public final WebPageActivity activity;

    public DownloadListenerImpl(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.openExternalUrl(url, true);
    }
}
