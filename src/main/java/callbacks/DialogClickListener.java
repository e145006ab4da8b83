package callbacks;

import android.content.DialogInterface;

import qrcodereader.scanner.barcode.qr.module.WebPageActivity;

/**
 * When the "no app can open this link" dialog goes away, the browser stays on its page; a browser
 * with no page loaded closes with it.
 */
public final class DialogClickListener implements DialogInterface.OnDismissListener {
    public final WebPageActivity activity;

    public DialogClickListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.webView == null || activity.webView.getUrl() == null) {
            activity.finish();
        }
    }
}
