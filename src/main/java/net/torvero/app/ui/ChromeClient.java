package net.torvero.app.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The page's loading shows in the progress bar, which goes away when it is done. */
class ChromeClient extends WebChromeClient {

	private final EventWebViewShare share;

	ChromeClient(EventWebViewShare share) {
		this.share = share;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		share.progress = newProgress;
		share.progressBar.setProgress(newProgress);
		share.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
		super.onProgressChanged(view, newProgress);
	}
}
