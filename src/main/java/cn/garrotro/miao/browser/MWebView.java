/*
 * Sets up a WebView for the app's H5 pages and forwards its page events to an IWebViewClient.
 * Callers call initWebSettings for scripts, storage and layout, and initWebViewClient to install a
 * WebViewClient that, in most callbacks, runs the default behaviour first and then tells the
 * client. Each callback always passes this MWebView to the client rather than the callback's own
 * view argument. The two init methods are independent, so each must be called for its part to take
 * effect.
 */
package cn.garrotro.miao.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view: its settings for the H5 pages, and its page events handed to an
 * IWebViewClient.
 */
public class MWebView extends WebView {

    public MWebView(Context context) {
        super(context);
    }

    public MWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scripts, storage and the page's own width, as the H5 pages need. */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Together with the next line, the page's viewport width is used and the page is zoomed
        // out to fit the screen width when it first loads.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setTextZoom(100);
    }

    /**
     * Hands the page events to the client. A link the client handles (shouldOverrideUrlLoading2
     * returns other than 0) is not loaded here.
     */
    public void initWebViewClient(final IWebViewClient client) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                client.onPageStarted(MWebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                client.onPageFinished(MWebView.this, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                client.onLoadResource(MWebView.this, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                client.onReceivedSslError(MWebView.this, handler, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = client.shouldInterceptRequest(MWebView.this, request);
                // A null from the client means it has nothing to serve, so the default handling
                // loads the resource from the network.
                return response != null ? response : super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A return of 0 lets the WebView load the link itself; any other value, positive
                // or negative, counts as handled.
                return client.shouldOverrideUrlLoading2(MWebView.this, url) != 0;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request form is narrowed to its URL string, so both overloads reach the
                // client through the one shouldOverrideUrlLoading2 call.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                client.onReceivedError(MWebView.this, request, error);
                // Every failed request reaches onReceivedError, but onReceivedWrong fires only
                // when the page itself failed, not a script, image or other subresource.
                if (request.isForMainFrame()) {
                    client.onReceivedWrong();
                }
            }
        });
    }
}
