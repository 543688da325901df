package net.torvero.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

/** What the old pages' script ("demo") may ask of the app: the login screen, or to close the page. */
class DemoBridge {

	private final Activity activity;

	DemoBridge(EventWebView web) {
		this.activity = web;
	}

	DemoBridge(EventWebViewShare share) {
		this.activity = share;
	}

	@JavascriptInterface
	public void login() {
		activity.startActivity(new Intent(activity, UserLogin.class));
	}

	@JavascriptInterface
	public void back() {
		activity.finish();
	}
}
