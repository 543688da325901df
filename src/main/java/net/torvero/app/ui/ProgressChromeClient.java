package net.torvero.app.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The page's loading shows in the progress bar, which goes away when it is done. */
class ProgressChromeClient extends WebChromeClient {

	private final EventWebView web;

	ProgressChromeClient(EventWebView web) {
		this.web = web;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		web.loadProgress = newProgress;
		web.progressBar.setProgress(newProgress);
		web.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
		super.onProgressChanged(view, newProgress);
	}
}
