package callbacks;

import android.view.View;

import qrcodereader.scanner.barcode.qr.module.WebPageActivity;

/**
 * Title bar buttons of the in-app browser: kind 0 goes back a page (or closes at the first page),
 * any other kind closes the browser.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final WebPageActivity activity;
    public final int kind;

    public NavigationClickListener(WebPageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0 && activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
            return;
        }
        activity.finish();
    }
}
