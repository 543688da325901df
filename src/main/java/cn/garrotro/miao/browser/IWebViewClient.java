/*
 * Supplies do-nothing defaults for the page, resource, error and SSL callbacks of an MWebView, so
 * a subclass overrides only the events it handles. The two methods with results default to null
 * from shouldInterceptRequest and 0 from shouldOverrideUrlLoading2.
 */
package cn.garrotro.miao.browser;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public abstract class IWebViewClient {
    public void onPageStarted(MWebView webview, String url, Bitmap favicon) {
    }

    public void onPageFinished(MWebView webview, String url) {
    }

    public void onReceivedWrong() {
    }

    public void onReceivedSslError(MWebView view, SslErrorHandler handler, SslError error) {
    }

    public WebResourceResponse shouldInterceptRequest(MWebView webview, WebResourceRequest request) {
        return null;
    }

    public void onLoadResource(MWebView webview, String url) {

    }

    public int shouldOverrideUrlLoading2(MWebView webview, String url) {
        return 0;
    }

    public void onReceivedError(MWebView view, WebResourceRequest request, WebResourceError error) {

    }
}
