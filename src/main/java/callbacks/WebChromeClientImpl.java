/*
 * Relays the WebView's load progress (0 to 100) to the activity's loading bar and each received
 * page title to its title view. The super calls run first, and a null view on the activity skips
 * only that update.
 */
package callbacks;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import qrcodereader.scanner.barcode.qr.module.WebPageActivity;

/**
 * Shows the page's load progress in the loading bar and its title in the title bar.
 */
public final class WebChromeClientImpl extends WebChromeClient {
    public final WebPageActivity activity;

    public WebChromeClientImpl(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (activity.loadingBar != null) {
            activity.loadingBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (activity.titleView != null) {
            activity.titleView.setText(title);
        }
    }
}
