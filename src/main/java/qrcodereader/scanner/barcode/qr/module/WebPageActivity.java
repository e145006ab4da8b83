/*
 * Shows the page at the url passed in the url extra, inside an in-app WebView. JavaScript, zoom
 * and DOM storage are on, and file and content access are off. The navigation buttons, the page
 * client, the chrome client and the download listener all receive this activity. Back first walks
 * the WebView's history. The WebView is paused and resumed with the activity, then detached and
 * destroyed with it. openExternalUrl hands a url to another app and shows a dialog when no app can
 * open it.
 */
package qrcodereader.scanner.barcode.qr.module;

import androidx.appcompat.app.AlertDialog;


import app.click.ActivityUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callbacks.DialogClickListener;
import callbacks.DownloadListenerImpl;
import callbacks.NavigationClickListener;
import callbacks.WebChromeClientImpl;
import callbacks.WebViewClientImpl;

import base.AdvancedBaseActivity;

import qrcodereader.scanner.barcode.qr.R;

public class WebPageActivity extends AdvancedBaseActivity {

    public RelativeLayout webContainer;
    public WebView webView;
    public ProgressBar loadingBar;
    public TextView titleView;
    public String pageUrl;
    public static int initialValue;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.applyWindowSettings(this);

        setContentView(R.layout.webpage);

        ActivityUtils.applyInsetsPadding(findViewById(R.id.container));

        // Null when the intent has no url extra; the value is loaded as is at the end of onCreate.
        pageUrl = getIntent().getStringExtra("url");
        webContainer = (RelativeLayout) findViewById(R.id.container);
        loadingBar = (ProgressBar) findViewById(R.id.loading_bar);
        titleView = (TextView) findViewById(R.id.title_text);
        ImageView returnView = (ImageView) findViewById(R.id.return_button);
        // The same listener class serves both buttons, which are told apart by the second
        // argument.
        returnView.setOnClickListener(new NavigationClickListener(this, 0));
        ImageView closeView = (ImageView) findViewById(R.id.close);
        closeView.setOnClickListener(new NavigationClickListener(this, 1));

        webView = (WebView) findViewById(R.id.webView);

        //Set a WebViewClient as a callback to handle hyperlinks
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        webView.setDownloadListener(new DownloadListenerImpl(this));

        //Configure WebView
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        //Pinch to zoom, without the on-screen zoom buttons
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //Use cached resources when available, otherwise load from the network
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Pages cannot load file or content URIs.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        // Lets scripts open windows without a user gesture; the chrome client decides what happens
        // to those windows.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //Load the url into the WebView
        webView.loadUrl(pageUrl);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The WebView is removed from its parent before destroy; both null checks cover onCreate
        // not having reached these assignments.
        if (null != webView && null != webContainer) {
            webContainer.removeView(webView);
            webView.destroy();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the page history first; only when there is none does the default
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (webView != null) {
            // Forwarding pause and resume lets the WebView suspend its own processing while the
            // activity is hidden.
            webView.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * On success the activity finishes only when finishSelf is true. If no app accepts the intent,
     * an alert titled select_browser with an OK button is shown, and DialogClickListener receives
     * its dismissal.
     */
    public final void openExternalUrl(String url, boolean finishSelf) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            startActivity(intent);
            if (finishSelf) {
                finish();
            }
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.select_browser);
            builder.setOnDismissListener(new DialogClickListener(this));
            builder.setPositiveButton(R.string.ok, null);
            builder.create().show();
        }
    }
}
