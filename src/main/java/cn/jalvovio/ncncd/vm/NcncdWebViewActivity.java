/*
 * Shows one WebView filling the activity, with the title and page taken from two intent extras.
 */
package cn.jalvovio.ncncd.vm;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 协议页：标题为 "INTENT_EXTRA_WEB_TITLE"，地址为 "INTENT_EXTRA_WEB_URL"
 */
public class NcncdWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("INTENT_EXTRA_WEB_TITLE"));
        WebView webView = new WebView(this);
        // A default WebViewClient makes links load inside this WebView instead of opening another
        // app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("INTENT_EXTRA_WEB_URL");
        // Without the URL extra the page stays blank. A missing title extra passes null to
        // setTitle.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
