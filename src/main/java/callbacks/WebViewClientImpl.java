/*
 * Routes navigation for the in-app browser page. Both overloads of the URL check end in the same
 * string test. The page start and finish hooks show and hide the activity's loadingBar, but only
 * when the activity has set that bar.
 */
package callbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import qrcodereader.scanner.barcode.qr.module.WebPageActivity;

/**
 * Keeps http(s) pages in the in-app browser and hands every other scheme (market:, intent:, tel:,
 * ...) to an outside app. Shows the loading bar while a page loads.
 */
public final class WebViewClientImpl extends WebViewClient {
    public final WebPageActivity activity;

    public WebViewClientImpl(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Delegates to the string form, so both WebView callback paths follow one rule.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself; a null URL is left to the WebView
        // too.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        activity.openExternalUrl(url, false);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The null check lets pages load before the activity has created its bar.
        if (activity.loadingBar != null) {
            activity.loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.loadingBar != null) {
            activity.loadingBar.setVisibility(View.GONE);
        }
    }
}
