package net.torvero.app.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A web page under a title: the page's address is the extra "http", its title "disease". */
public class WebUrl extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		String title = getIntent().getStringExtra("disease");
		if (title != null) {
			setTitle(title);
		}
		String url = getIntent().getStringExtra("http");
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
